package app.chat

import com.google.gson.annotations.SerializedName as c_2

/**
 * Prices are strings; voice alone may be null.
 */
data class MessagingPrice(
    @field:c_2("video")
    val video: String,
    @field:c_2("library")
    val library: String,
    @field:c_2("image")
    val image: String,
    @field:c_2("gif")
    val gif: String,
    @field:c_2("text")
    val text: String,
    @field:c_2("voice")
    val voice: String?
)
