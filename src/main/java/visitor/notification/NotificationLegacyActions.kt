/*
 * Suspending pass-throughs that store, remove by id, or clear notification bodies cached in the
 * chat session API.
 */
package visitor.notification

import chat.session.ChatSessionApi
import chat.session.NotificationBody

class NotificationLegacyActions(private val legacySupport: ChatSessionApi) {
    suspend fun updateNotification(id: Int, body: NotificationBody) {
        legacySupport.cacheNotification(id, body)
    }

    suspend fun removeNotifications(ids: Collection<Int>) {
        legacySupport.removeCachedNotifications(ids)
    }

    suspend fun removeAllNotifications() {
        legacySupport.removeAllCachedNotifications()
    }
}
