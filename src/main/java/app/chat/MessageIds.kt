package app.chat

import com.google.gson.annotations.SerializedName

/**
 * The ids of messages that an event names, such as MESSAGES_UNHIDDEN.
 */
data class MessageIds(@SerializedName("messages") val ids: List<String>)
