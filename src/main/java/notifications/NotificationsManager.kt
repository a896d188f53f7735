/*
 * Posts and removes this app's notifications through a NotificationManagerCompat, behind the
 * NotificationController interface. Posting is gated on the user-level notifications switch.
 * Cancelling checks whether the notification is currently shown, but only so it can log a warning.
 * Channel and enabled-state queries are passed straight through to the wrapped manager.
 */
package notifications

import android.app.Notification
import androidx.core.app.NotificationManagerCompat
import app.notification2.NotificationController
import timber.log.Timber

class NotificationsManager(
    private val notificationManager: NotificationManagerCompat,
) : NotificationController {

    override fun cancelAll() {
        Timber.tag(TAG).i("Removing all app notifications")
        notificationManager.cancelAll()
    }

    override fun cancelByIds(ids: List<Int>) {
        // Each ID goes through cancelNotification, so any ID not currently shown logs its own
        // warning but is still cancelled.
        ids.forEach(::cancelNotification)
    }

    override fun showNotification(id: Int, notification: Notification) {
        // When notifications are disabled, the notification is dropped with no log and no error,
        // so callers get no signal that it was skipped.
        if (notificationManager.areNotificationsEnabled()) {
            notificationManager.notify(id, notification)
            Timber.tag(TAG).i("Notification with ID: $id showed")
        }
    }

    fun cancelNotification(id: Int) {
        // The active check only decides whether to warn. The cancel below runs either way, because
        // cancelling an absent ID has no effect.
        if (!isNotificationActive(id)) {
            Timber.tag(TAG).w("Trying to close notification which not exist")
        }
        notificationManager.cancel(id)
        Timber.tag(TAG).i("Notification with ID: $id removed")
    }

    fun isNotificationActive(id: Int): Boolean {
        // This reads the currently shown notifications and matches on ID alone, ignoring tags.
        return notificationManager.activeNotifications.any { notification ->
            notification.id == id
        }
    }

    /**
     * Returns null when no channel exists with this ID.
     */
    fun findChannel(channelId: String) = notificationManager.getNotificationChannel(channelId)

    fun notificationsEnabled() = notificationManager.areNotificationsEnabled()

    companion object {
        private const val TAG = "NotificationsManager"
    }
}
