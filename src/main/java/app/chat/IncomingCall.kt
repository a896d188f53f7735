package app.chat

import com.google.gson.annotations.SerializedName

/**
 * Smallest form that the REST API needs (written by the network part; the chat part holds the
 * fuller model).
 */
data class IncomingCall(
    @SerializedName("id") val id: String
)
