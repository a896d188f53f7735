/*
 * Applies a status change to one stored message of the signed-in visitor. The public entry
 * resolves the visitor id. The private step finds the message by id among the visitor's stored
 * messages and copies it with the new status and a rejection derived from that status. It then
 * saves the copy on the io scheduler.
 */
package app.conversation.usecases

import auth.AuthHolder
import app.chat.MessageRejection
import app.chat.MessageStatus
import app.chat.MessageStatusChanged
import app.notifications3.MessageDao
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Updates status of Message in database
 */
class MessageStatusUpdater(
    private val authHolder: AuthHolder,
    private val persistence: MessageDao
) {

    /**
     * Only REJECTED carries a rejection, built from statusChangedReason; any other status sets it
     * to null, so a message leaving REJECTED drops its old reason.
     */
    private fun MessageStatusChanged.rejectionFor(): MessageRejection? {
        return when(status) {
            MessageStatus.REJECTED -> MessageRejection(statusChangedReason)
            else -> null
        }
    }

    private fun updateStatus(
        visitorId: String,
        updatedMessageInfo: MessageStatusChanged
    ): Completable {
        // If no stored message has the id, this completes without writing, and if ids repeat only
        // the first match is updated.
        return persistence.getMessagesForVisitor(visitorId)
            .flatMapCompletable { messages ->
                messages.firstOrNull { message ->
                    message.id == updatedMessageInfo.messageId
                }?.let { message ->
                    persistence.saveMessage(
                        message.copy(
                            status = updatedMessageInfo.status,
                            rejection = updatedMessageInfo.rejectionFor()
                        )
                    )
                } ?: Completable.complete()
            }
            .subscribeOn(Schedulers.io())
    }


    /**
     * Update status of Message in database
     */
    fun updateMessageStatus(message: MessageStatusChanged): Completable {
        // Completes at once when there is no user or visitor id.
        return authHolder.user?.visitorId?.let {
            updateStatus(
                visitorId = it,
                updatedMessageInfo = message
            )
        } ?: Completable.complete()
    }
}
