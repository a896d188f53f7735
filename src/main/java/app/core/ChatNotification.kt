/*
 * Text notification chat item whose timestamp is the current time on each read, so it differs
 * between reads.
 */
package app.core

import org.threeten.bp.LocalDateTime
import app.core.ChatItem.ChatItemTypes.typeOf

/**
 * Уведомление в чате.
 */
class ChatNotification(val message: String) : ChatItem {
    override val type: ChatItemType
        get() = typeOf(this)

    override val timestamp: LocalDateTime
        get() = LocalDateTime.now()
}
