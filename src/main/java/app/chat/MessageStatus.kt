/*
 * Message states that Gson reads from lowercase names such as "pending".
 */
package app.chat

import com.google.gson.annotations.SerializedName

enum class MessageStatus {
    @SerializedName("hidden") HIDDEN,
    @SerializedName("rejected") REJECTED,
    @SerializedName("read") READ,

    @SerializedName("pending")
    PENDING,

    @SerializedName("approved") APPROVED
}
