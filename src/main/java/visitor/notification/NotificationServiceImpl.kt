/*
 * Implements the notification store by handing out the injected builders under the store's
 * property names and by removing notifications both from the display and from the legacy cache.
 */
package visitor.notification

import app.call6.CallNotificationBuilder
import app.inmate4.InmateAccountApi
import app.notification2.NotificationController
import app.notification2.NotificationStore
import app.notification4.ChatNotificationsImpl
import app.notification5.InmateNotificationsImpl
import call.notification.CallNotifier
import data.repository.MessageRepository
import inmate.DraraLixSender
import notification.ScheduleNotificationsImpl

class NotificationServiceImpl(
    private val callNotifications: CallNotificationBuilder,
    private val chatNotifications: ChatNotificationsImpl,
    private val inmateNotifications: InmateNotificationsImpl,
    private val notificationManager: NotificationController,
    private val scheduleNotifications: ScheduleNotificationsImpl,
    private val notificationSettings: NotificationChannelChecker,
    private val notificationCache: NotificationLegacyActions
) : NotificationStore {
    /**
     * Each getter returns the same injected instance every time.
     */
    override val messageDao: CallNotifier get() = callNotifications
    override val settingsDao: DraraLixSender get() = scheduleNotifications
    override val callDao: InmateAccountApi get() = inmateNotifications
    override val contactDao: MessageRepository get() = chatNotifications

    override suspend fun deleteById(notificationId: Int) {
        // A single id goes through the list path, so both removal steps apply.
        deleteByIds(listOf(notificationId))
    }

    override suspend fun deleteByIds(ids: List<Int>) {
        // Displayed notifications are cancelled before cached entries go; if cancelling throws,
        // the cache keeps them.
        notificationManager.cancelByIds(ids)
        notificationCache.removeNotifications(ids)
    }

    override suspend fun clearAll() {
        notificationManager.cancelAll()
        // Same order as deleteByIds, applied to all notifications.
        notificationCache.removeAllNotifications()
    }
}
