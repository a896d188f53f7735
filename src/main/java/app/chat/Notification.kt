package app.chat

import org.threeten.bp.LocalDateTime

/**
 * A notification received by the visitor: its id, what it says and when it was created.
 */
data class Notification(val id: Int, val body: NotificationBody, val created: LocalDateTime) {
    val content: NotificationContent = body
}
