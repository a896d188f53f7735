/*
 * Streams the stored messages between one inmate and one visitor and replaces each message's
 * availability with the sender's status from the latest heartbeat snapshot. The DAO is subscribed
 * on the IO scheduler, and the heartbeat status is read again on each DAO emission.
 */
package app.conversation.usecases

import app.chat.Message
import app.notifications3.MessageDao
import heartbeat.HeartbeatRepository
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class DialogRepository(
        private val heartbeat: HeartbeatRepository,
        private val messageDao: MessageDao
) {
    fun getDialog(inmateId: String, visitorId: String): Flowable<List<Message>> {
        return messageDao.observeMessages(inmateId, visitorId)
                .map(::updateStatus)
                .subscribeOn(Schedulers.io())
    }

    private fun updateStatus(messages: List<Message>): List<Message> {
        return messages.map {
            // If there is no snapshot, or no entry for this sender, the message passes through
            // unchanged.
            val availabilityStatus = heartbeat.heartbeatState.value?.status?.get(it.senderId)
            if (availabilityStatus != null) {
                it.copy(availability = availabilityStatus)
            } else {
                it
            }
        }
    }
}
