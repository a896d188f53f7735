/*
 * Pairs a Notification with an availability status that may be null.
 */
package app.inmate

import app.chat.AvailabilityStatus
import app.chat.Notification

data class NotificationWithInmateStatus(
    val notificationCopy: Notification,
    val status: AvailabilityStatus?
)
