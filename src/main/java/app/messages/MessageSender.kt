/*
 * Forwards a new message payload to the send method of the notification store's contactDao,
 * suspending until that call returns.
 */
package app.messages

import app.notification.payload.NewMessageData
import app.notification2.NotificationStore

class MessageSender(
    private val notifications: NotificationStore
) {

    suspend fun sendMessage(
        inmateId: String,
        message: NewMessageData,
    ) {
        val contactDao = notifications.contactDao
        contactDao.send(message)
    }
}
