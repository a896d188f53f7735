package app.core

import org.threeten.bp.LocalDateTime as g_2
import app.core.ChatItem.ChatItemTypes.typeOf

/**
 * Уведомление в чате.
 */
class ChatNotification(val message: String) : ChatItem {
    override val type: ChatItemType
        get() = typeOf(this)

    /**
     * Evaluated on every read, and nothing is stored at construction.
     */
    override val timestamp: g_2
        get() = g_2.now()
}
