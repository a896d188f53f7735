/*
 * Payload for hidden messages: inmate id and name, the affected message ids read from the
 * "messages" key, and a text.
 */
package app.notification.payload

import com.google.gson.annotations.SerializedName

data class HiddenMessagesData(
    @SerializedName("inmateId") val inmateId: String,
    @SerializedName("inmateName") val inmateName: String,
    @SerializedName("messages") val messageIds: List<String>,
    @SerializedName("message") val message: String
)
