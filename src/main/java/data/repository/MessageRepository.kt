/*
 * Declares a per-message status lookup returning an Int and a suspending send of new messages.
 */
package data.repository

import app.notification.payload.NewMessageData

interface MessageRepository {

    fun getMessageStatus(
        inmateId: String,
        messageId: String,
    ): Int

    suspend fun send(data: NewMessageData)
}
