package app.chat.data

import app.chat.HideInfo
import com.google.gson.annotations.SerializedName

/**
 * The payload of a MESSAGES_HIDDEN event: the hidden messages' ids and why they were hidden.
 */
data class HiddenMessageData(
    @SerializedName("messages")
    val messages: List<String>,
    @SerializedName("hide_info")
    val hideInfo: HideInfo?,
)
