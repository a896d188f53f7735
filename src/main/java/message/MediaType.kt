/*
 * Kinds of message media; Gson maps each to its lowercase JSON name.
 */
package message

import com.google.gson.annotations.SerializedName

enum class MediaType {
    @SerializedName("gif") Gif,
    @SerializedName("image") Image,
    @SerializedName("text") Text,
    @SerializedName("video") Video,
    @SerializedName("voice") Voice
}
