/*
 * Message media kinds, each mapped by Gson to the lowercase string named in its annotation.
 */
package app.visitor.model

import com.google.gson.annotations.SerializedName

enum class MediaType {
    @SerializedName("gif") GIF,
    @SerializedName("image") IMAGE,
    @SerializedName("text") TEXT,
    @SerializedName("video") VIDEO,
    @SerializedName("voice") VOICE,
}
