/*
 * Message states that Gson reads and writes as the lowercase names given in each annotation.
 */
package app.visitor.model

import com.google.gson.annotations.SerializedName

enum class MessageStatus {
    @SerializedName("hidden") HIDDEN,
    @SerializedName("rejected") REJECTED,
    @SerializedName("read") READ,
    @SerializedName("pending") PENDING,
    @SerializedName("approved") APPROVED
}
