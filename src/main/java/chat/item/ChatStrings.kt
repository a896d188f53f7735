/*
 * Reads the chat screen's user-facing texts from string resources through the Context it holds.
 */
package chat.item

import air.HomeWAV.R
import android.content.Context

class ChatStrings(private val context: Context) {
    fun getInsufficientFundsMessage(): String {
        return context.getString(R.string.error_insufficient_funds)
    }

    fun getMessagesDeletedText(): String {
        return context.getString(R.string.messages_deleted)
    }

    fun getTextMessagesDisabledText(): String {
        return context.getString(R.string.text_messages_disabled)
    }

    /**
     * Returns the given error when it has text. Null or empty falls back to the not-sent label, so
     * both null and "" give that resource string.
     */
    fun getErrorOrNotSent(error: String?): String {
        return error.takeIf { !it.isNullOrEmpty() }
            ?: context.getString(R.string.label_message_not_send)
    }

    fun getMessageSentLabel(): String {
        return context.getString(R.string.label_message_send)
    }

    fun getOptionOnAvailableText(): String {
        return context.getString(R.string.option_is_on_available)
    }
}
