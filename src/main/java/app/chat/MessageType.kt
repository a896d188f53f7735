package app.chat

import com.google.gson.annotations.SerializedName as FieldName

/**
 * The serialized names are the lowercase strings given by each annotation.
 */
enum class MessageType {
    @FieldName("gif") GIF,
    @FieldName("image") IMAGE,
    @FieldName("text") TEXT,
    @FieldName("video") VIDEO,
    @FieldName("voice") VOICE
}
