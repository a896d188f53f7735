/*
 * Streams the messages between an inmate and a visitor, overlaying each message's inmateStatus
 * from the current connection session, looked up by messageKey, on the io scheduler.
 */
package app.conversation2

import app.message.Message
import app.message.MessagePersistence
import data.connection.ConnectionManager
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class MessageStatusObserver(
    private val heartbeat: ConnectionManager,
    private val messageDao: MessagePersistence
) {

    fun observeMessages(inmateId: String, visitorId: String): Flowable<List<Message>> {
        return messageDao.streamMessages(inmateId, visitorId)
            .map { messages -> updateStatus(messages) }
            .subscribeOn(Schedulers.io())
    }

    private fun updateStatus(messages: List<Message>): List<Message> {
        return messages.map { message ->
            val status = heartbeat.session?.status?.get(message.messageKey)
            if (status == null) {
                message
            } else {
                message.copy(inmateStatus = status)
            }
        }
    }

}
