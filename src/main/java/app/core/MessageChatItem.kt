/*
 * Wraps a chat Message as a ChatItem, taking its type from ChatItemTypes.typeOf and its timestamp
 * from the message. Because equals and hashCode include the mutable isHighlighted, toggling it
 * changes the hash of an item already stored in a hash set or map.
 */
package app.core

import org.threeten.bp.LocalDateTime
import app.chat.model.Message

class MessageChatItem(val message: Message, var isHighlighted: Boolean = false) : ChatItem {
    override val type: ChatItemType get() = ChatItem.ChatItemTypes.typeOf(this)
    override val timestamp: LocalDateTime get() = message.timestamp

    /**
     * Two wrappers of the same message are unequal when only one is highlighted.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageChatItem) return false

        if (message != other.message) return false
        if (isHighlighted != other.isHighlighted) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + isHighlighted.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageChatItem(message=$message, isHighlighted=$isHighlighted)"
    }
}
