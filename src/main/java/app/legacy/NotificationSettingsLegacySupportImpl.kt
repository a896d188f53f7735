/*
 * Answers chat session state queries from the notification settings and keeps a notification cache
 * in the repository, running each Rx cache operation on the IO dispatcher.
 */
package app.legacy

import app.chat.Notification
import app.notifications2.NotificationRepository
import app.media3.NotificationSettings
import chat.session.ChatSessionApi
import coroutines.dispatchers.Dispatchers
import org.threeten.bp.LocalDateTime
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class NotificationSettingsLegacySupportImpl(
    private val settings: NotificationSettings,
    private val notificationRepository: NotificationRepository,
    private val dispatchers: Dispatchers,
) : ChatSessionApi {
    override fun isActive(): Boolean {
        return settings.isActive
    }

    override fun isPaused(): Boolean {
        return settings.isPaused
    }

    override fun isSyncing(): Boolean {
        return settings.isSyncing
    }

    override fun isConnected(): Boolean {
        return settings.isConnected()
    }

    override suspend fun removeAllCachedNotifications() {
        // await suspends until the Rx delete completes and rethrows its error to the caller.
        withContext(dispatchers.io) {
            notificationRepository.deleteAll().await()
        }

    }

    override suspend fun removeCachedNotifications(ids: Collection<Int>) {
        withContext(dispatchers.io) {
            // The repository takes a List, so the collection is turned into a new list, and an
            // empty collection is passed on as an empty list.
            notificationRepository.deleteByIds(ids.toList()).await()
        }
    }

    override suspend fun cacheNotification(id: Int, notification: chat.session.NotificationBody) {
        withContext(dispatchers.io) {
            // Each cached entry gets the device's local time at saving, with no zone attached.
            notificationRepository.save(
                Notification(
                    id = id,
                    body = notification,
                    created = LocalDateTime.now()
                )
            ).await()
        }
    }
}
