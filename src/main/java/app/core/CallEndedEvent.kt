/*
 * Chat item for a finished call, timed at the call's end; reading timestamp throws if endedAt is
 * null.
 */
package app.core

import org.threeten.bp.LocalDateTime
import app.call.CallEntity
import app.core.ChatItem.ChatItemTypes.typeOf

/**
 * Событие звонка.
 */
data class CallEndedEvent(val call: CallEntity) : ChatItem {
    override val type: ChatItemType
        get() = typeOf(this)

    override val timestamp: LocalDateTime
        get() = call.endedAt!!
}
