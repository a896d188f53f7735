/*
 * Sender roles, which Gson serializes as the lowercase strings in their annotations.
 */
package app.visitor.model

import com.google.gson.annotations.SerializedName

enum class SenderRole {
    @SerializedName("inmate") INMATE,
    @SerializedName("visitor") VISITOR,
}
