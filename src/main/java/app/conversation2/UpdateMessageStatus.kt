/*
 * Applies a status change to one stored message of the signed-in user: it loads that user's
 * messages, picks the one whose id matches, copies it with the new status and hide info, and
 * writes it back with updateMessage. If no message matches, the Completable completes with nothing
 * written.
 */
package app.conversation2

import app.core.MessageStatusChanged
import app.legacy.UserLegacyProvider
import app.messages.HideInfo
import app.messages.Message
import app.messages.MessagePersistence
import app.visitor.model.MessageStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class UpdateMessageStatus(
    private val userProvider: UserLegacyProvider,
    private val persistence: MessagePersistence,
) {
    /**
     * Only REJECTED yields HideInfo holding the reason; any other status yields null, which the
     * copy stores, clearing earlier hide info.
     */
    private fun createRejection(it: MessageStatusChanged): HideInfo? =
        if (it.status == MessageStatus.REJECTED) HideInfo(it.reason) else null

    /**
     * For example, a REJECTED change for message "a" with reason r stores "a" with status REJECTED
     * and HideInfo(r).
     */
    private fun updateMessageInChat(visitorId: String, updatedMessageInfo: MessageStatusChanged): Completable {
        return persistence.messagesFor(visitorId)
            .flatMapCompletable { list ->
                findMessageInList(updatedMessageInfo, list)
                    ?.let { persistMessage(copyWithStatus(updatedMessageInfo, it)) }
                    ?: Completable.complete()
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * With duplicate ids, only the first match is updated.
     */
    private fun findMessageInList(updatedMessageInfo: MessageStatusChanged, list: List<Message>): Message? =
        list.firstOrNull { it.id == updatedMessageInfo.messageId }

    private fun copyWithStatus(updatedMessageInfo: MessageStatusChanged, it: Message): Message =
        it.copy(
            status = updatedMessageInfo.status,
            hideInfo = createRejection(updatedMessageInfo)
        )

    private fun persistMessage(it: Message) = persistence.updateMessage(it)

    /**
     * Without a signed-in user id, returns a completed Completable and never touches persistence.
     */
    fun execute(message: MessageStatusChanged): Completable =
        userProvider.payload?.id?.let { updateMessageInChat(it, message) } ?: Completable.complete()
}
