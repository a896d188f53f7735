/*
 * Chat item heading a date group; its timestamp is the fixed creation time passed in.
 */
package app.core

import org.threeten.bp.LocalDateTime
import app.core.ChatItem.ChatItemTypes.typeOf

/**
 * Заголовок группы сообщений с одной датой.
 */
class DateHeader(private val created: LocalDateTime) : ChatItem {
    override val type: ChatItemType
        get() = typeOf(this)

    override val timestamp: LocalDateTime
        get() = created
}
