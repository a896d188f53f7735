/*
 * Message kinds that Gson reads from lowercase names such as "voice".
 */
package app.chat

import com.google.gson.annotations.SerializedName

enum class MessageType {
    @SerializedName("gif") GIF,
    @SerializedName("image") IMAGE,
    @SerializedName("text") TEXT,
    @SerializedName("video") VIDEO,
    @SerializedName("voice") VOICE
}
