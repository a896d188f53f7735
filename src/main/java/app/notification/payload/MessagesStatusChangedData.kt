/*
 * Same shape as the hidden-messages payload: inmate id and name, message ids under "messages", and
 * a text under "message".
 */
package app.notification.payload

import com.google.gson.annotations.SerializedName

data class MessagesStatusChangedData(
    @SerializedName("inmateId") val inmateId: String,
    @SerializedName("inmateName") val inmateName: String,
    @SerializedName("messages") val messageIds: List<String>,
    @SerializedName("message") val message: String
)
