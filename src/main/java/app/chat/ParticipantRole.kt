/*
 * Chat participant role, read by Gson from "inmate" or "visitor".
 */
package app.chat

import com.google.gson.annotations.SerializedName

enum class ParticipantRole {
  @SerializedName("inmate") INMATE,
  @SerializedName("visitor") VISITOR
}
