/*
 * Pairs a notification body with its id and creation time and converts it into a Notification,
 * giving null when the body maps to nothing.
 */
package notifications.dto

import app.chat.Notification
import app.time.Timestamp

data class NotificationDto(
    val id: Int,
    val body: NotificationBody,
    val created: Timestamp
) {
    fun toModel() = body.toNotification()?.let {
        Notification(
            id,
            it,
            created
        )
    }
}
