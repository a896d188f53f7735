/*
 * Lists messaging prices per content type as strings under the given JSON keys; voice alone may be
 * null.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class MessagingPrice(
        @SerializedName("video") val video: String,
        @SerializedName("library") val library: String,
        @SerializedName("image") val image: String,
        @SerializedName("gif") val gif: String,
        @SerializedName("text") val text: String,
        @SerializedName("voice") val voice: String?
)
