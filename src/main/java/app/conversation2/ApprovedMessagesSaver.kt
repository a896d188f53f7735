/*
 * Marks the current visitor's stored messages approved when their ids appear in an
 * UnhiddenMessages set. saveApprovedMessages resolves the visitor from the user payload.
 * saveForVisitor then loads that visitor's messages, keeps the listed ones, rewrites their status
 * and saves them, all on the io scheduler.
 */
package app.conversation2

import app.core.UnhiddenMessages
import app.legacy.UserLegacyProvider
import app.message.Message
import app.message.MessagePersistence
import app.visitor.model.MessageStatus
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Saves the current visitor's unhidden messages as approved.
 */
class ApprovedMessagesSaver(
    private val userProvider: UserLegacyProvider,
    private val persistence: MessagePersistence
) {

    private fun saveForVisitor(visitorId: String, unhiddenMessages: UnhiddenMessages): Completable {
        // Ids in unhiddenMessages that match no loaded message are dropped silently, so only
        // messages already stored for this visitor are rewritten.
        return persistence.loadMessagesForVisitor(visitorId)
            .map { messages -> filterUnhidden(unhiddenMessages, messages) }
            .map { messages -> approveMessages(messages) }
            .flatMapCompletable { messages ->
                persistence.saveMessages(messages)
            }
            .subscribeOn(Schedulers.io())
    }

    private fun filterUnhidden(unhiddenMessages: UnhiddenMessages, messages: List<Message>): List<Message> {
        return messages.filter { message ->
            unhiddenMessages.messageIds.contains(message.id)
        }
    }

    private fun approveMessages(messages: List<Message>): List<Message> {
        return messages.map { message ->
            message.copy(status = MessageStatus.APPROVED, hiddenReason = null)
        }
    }

    fun saveApprovedMessages(messages: UnhiddenMessages?): Completable {
        val user = userProvider.getPayload()?.id
        // A missing payload id or null input yields an already completed Completable, so callers
        // see success with nothing written.
        return if (user == null || messages == null) {
            Completable.complete()
        } else {
            saveForVisitor(user, messages)
        }
    }

}
