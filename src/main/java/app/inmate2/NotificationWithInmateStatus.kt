/*
 * Pairs a notification with an optional availability status; the notification is private and read
 * through getNotificationRef.
 */
package app.inmate2

import app.core.Notification
import app.chat.AvailabilityStatus

data class NotificationWithInmateStatus(
    private val notification: Notification,
    val status: AvailabilityStatus?
) {
    fun getNotificationRef() = notification
}
