/*
 * Price strings mapped by Gson, one for each kind that MessagingEnabled flags, under the same
 * keys, and voice may be null.
 */
package app.chat

import com.google.gson.annotations.SerializedName

data class MessagingPrice(
    @field:SerializedName("video")
    val video: String,
    @field:SerializedName("library")
    val library: String,
    @field:SerializedName("image")
    val image: String,
    @field:SerializedName("gif")
    val gif: String,
    @field:SerializedName("text")
    val text: String,
    @field:SerializedName("voice")
    val voice: String?
)
