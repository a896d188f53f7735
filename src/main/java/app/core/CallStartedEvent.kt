/*
 * Chat item for a started call, timed at the call's start; reading timestamp throws if startedAt
 * is null.
 */
package app.core

import org.threeten.bp.LocalDateTime
import app.call.CallEntity
import app.core.ChatItem.ChatItemTypes.typeOf

/**
 * Событие звонка.
 */
data class CallStartedEvent(val call: CallEntity) : ChatItem {
    override val type: ChatItemType
        get() = typeOf(this)

    override val timestamp: LocalDateTime
        get() = call.startedAt!!
}
