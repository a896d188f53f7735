/*
 * Sends read receipts for inmate-sent messages that are not yet fully read, then resets the
 * heartbeat, and returns the input list unchanged.
 */
package app.conversation2

import api.AccountApi
import app.message.Message
import app.visitor.model.MessageStatus
import app.visitor.model.SenderRole
import heartbeat.HeartbeatRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Marks Messages which have yet to be read as read.
 */
class ReadReceiptSender(private val api: AccountApi, private val heartbeat: HeartbeatRepository) {

    private fun markIdsAsRead(messagesIds: List<String>): Completable {
        return api.markAsRead(messagesIds)
            .andThen(Completable.fromAction { heartbeat.reset() }).subscribeOn(Schedulers.io())
    }

    fun markMessagesRead(messages: List<Message>): Single<List<Message>> {
        val messagesIds = messages
            .filter { it.senderRole == SenderRole.INMATE && (it.viewCount.toInt() == 0 || it.status != MessageStatus.READ) }
            .map { it.id }

        // With no qualifying ids, no network call is made. Otherwise a failed markAsRead fails the
        // Single, and heartbeat.reset is skipped.
        return if (messagesIds.isNotEmpty()) {
            markIdsAsRead(messagesIds)
        } else {
            Completable.complete()
        }.toSingle { messages }
    }

}
