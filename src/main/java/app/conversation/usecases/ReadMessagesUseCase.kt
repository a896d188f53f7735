/*
 * Reports a conversation's unread inmate messages to the server as read, then triggers a
 * heartbeat, and finally emits the same list it was given.
 */
package app.conversation.usecases

import app.chat.Message
import app.chat.MessageStatus
import app.chat.ParticipantRole
import heartbeat.HeartbeatRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import presenter.factory.Api

class ReadMessagesUseCase(
    private val api: Api,
    private val heartbeatRepository: HeartbeatRepository
) {
    fun markUnreadMessagesRead(messages: List<Message>): Single<List<Message>> {
        // Picks messages sent by an inmate that are either not READ or have a senderNumber of
        // zero, whatever their status.
        val unreadMessagesIds = messages
                .filter { it.senderRole == ParticipantRole.INMATE && (it.senderNumber.toInt() == 0 || it.status != MessageStatus.READ) }
                .map { it.id }
        // With nothing to mark, the network call is skipped and the list is emitted at once.
        val read = if (unreadMessagesIds.isEmpty()) Completable.complete() else markMessagesRead(unreadMessagesIds)
        return read.toSingle { messages }
    }

    private fun markMessagesRead(messagesIds: List<String>): Completable {
        // The heartbeat runs only after readMessages completes; if readMessages fails, the
        // heartbeat is skipped and the Single fails.
        return api.readMessages(messagesIds)
                .andThen(Completable.fromAction { heartbeatRepository.doHeartbeat() })
                .subscribeOn(Schedulers.io())
    }
}
