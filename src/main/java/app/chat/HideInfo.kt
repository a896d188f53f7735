package app.chat

import com.google.gson.annotations.SerializedName

/**
 * Why messages were hidden, as the "hide_info" of a MESSAGES_HIDDEN event gives it.
 */
data class HideInfo(@SerializedName("reason") val reason: String?)
