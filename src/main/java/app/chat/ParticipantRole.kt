package app.chat

import com.google.gson.annotations.SerializedName as c_2

/**
 * Adding a role breaks the exhaustive when in hiddenMessageType until mapped.
 */
enum class ParticipantRole {
  @c_2("inmate") INMATE,
  @c_2("visitor") VISITOR
}
