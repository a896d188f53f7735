package app.chat

import org.threeten.bp.LocalDateTime

/**
 * A low balance notification shown in the chat, at the time it was created.
 */
data class LowBalanceEvent(val notification: Notification) : ChatItem {
    override val type: ChatItemType get() = ChatItem.ChatItemHelper.typeOf(this)
    override val timestamp: LocalDateTime get() = notification.created
}
