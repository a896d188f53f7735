package app.chat

import org.threeten.bp.LocalDateTime

/**
 * A call that has ended, shown in the chat at its end time.
 */
data class CallEndedEvent(val call: Call) : ChatItem {
    override val type: ChatItemType get() = ChatItem.ChatItemHelper.typeOf(this)
    override val timestamp: LocalDateTime get() = call.endedAt!!
}
