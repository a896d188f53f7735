/*
 * Places a notification in the chat timeline, typed by ChatItemTypes and ordered by its creation
 * time.
 */
package app.core

import org.threeten.bp.LocalDateTime
import app.chat.NotificationBody

/**
 * Equal only when id, body and created all match. toString prints "Notification(...)".
 */
class Notification(val id: Int, val body: NotificationBody, val created: LocalDateTime) : ChatItem {
    override val type: ChatItemType
        get() = ChatItem.ChatItemTypes.typeOf(this)

    override val timestamp: LocalDateTime
        get() = created

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Notification) return false

        if (id != other.id) return false
        // The body is compared with its own equals, so data class bodies compare field by field.
        if (body != other.body) return false
        if (created != other.created) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Folds the same three fields with the multiplier 31, so notifications that are equal also
        // hash alike in sets and maps.
        result = 31 * result + body.hashCode()
        result = 31 * result + created.hashCode()
        return result
    }

    override fun toString(): String {
        return "Notification(id=$id, body=$body, created=$created)"
    }
}
