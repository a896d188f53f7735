/*
 * Restores messages for the signed-in visitor by loading the visitor's stored messages, keeping
 * those with listed ids, resetting them to APPROVED with no rejection and saving them back.
 */
package app.conversation.usecases

import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import app.notifications3.MessageDao
import app.chat.MessageIds
import app.chat.MessageStatus
import auth.AuthHolder

class UnhideMessages(
        private val authHolder: AuthHolder,
        private val persistence: MessageDao
) {

    /**
     * Completes without work when there is no user, no visitorId, or no message ids.
     */
    fun unhide(messages: MessageIds?): Completable = authHolder.user?.visitorId?.let { visitorId ->
        messages?.let { unhideForVisitor(visitorId, it) }
    } ?: Completable.complete()

    /**
     * Listed ids missing from the visitor's stored messages are ignored: ids [a, b] against stored
     * [a, c] rewrite only a.
     */
    private fun unhideForVisitor(visitorId: String, unhiddenMessages: MessageIds) = persistence
            .getMessagesForVisitor(visitorId)
            .map { list -> list.filter { unhiddenMessages.ids.contains(it.id) } }
            .map { list -> list.map { it.copy(status = MessageStatus.APPROVED, rejection = null) } }
            .flatMapCompletable { persistence.saveMessages(it) }
            .subscribeOn(Schedulers.io())
}
