/*
 * Looks up a status value for each message id through the store's contactDao, then removes the
 * notifications with those values in a single delete call.
 */
package app.messages

import app.notification2.NotificationStore

class BadgeUpdater(
    private val notifications: NotificationStore
) {

    suspend fun refreshBadges(
        inmateId: String,
        messagesIds: List<String>,
    ) {
        // Order and duplicates in messagesIds carry through to the list passed to deleteByIds.
        val unreadNotificationCodes = messagesIds.map { messageId ->
            val contactDao = notifications.contactDao
            contactDao.getMessageStatus(inmateId, messageId)
        }
        notifications.deleteByIds(unreadNotificationCodes)
    }
}
