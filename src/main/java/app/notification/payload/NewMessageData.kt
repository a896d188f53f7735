/*
 * Describes one incoming chat message for building a notification: the sending inmate, the message
 * id, its kind, and optional body, preview and stream fields.
 */
package app.notification.payload

import com.google.gson.annotations.SerializedName

data class NewMessageData(
    @SerializedName("type") val type: MessageType,
    @SerializedName("inmateId") val inmateId: String,
    @SerializedName("inmateName") val inmateName: String,
    @SerializedName("body") val body: String?,
    @SerializedName("imageUrl") val previewUrl: String?,
    @SerializedName("messageId") val messageId: String,
    @SerializedName("streamName") val streamName: String?,
    @SerializedName("streamUrl") val streamUrl: String?
) {

    /**
     * Wire values are lowercase, and "s3_video" is kept apart from "video".
     */
    enum class MessageType {
        @SerializedName("text")
        Text,

        @SerializedName("video")
        Video,

        @SerializedName("s3_video")
        S3Video,

        @SerializedName("image")
        Image,

        @SerializedName("gif")
        Gif,

        @SerializedName("voice")
        Voice
    }
}
