package app.conversation.usecases

import al.Schedulers
import ck.Completable
import app.notifications3.MessageDao
import app.chat.MessageIds
import app.chat.MessageStatus
import sb.AuthHolder

class UnhideMessages(
        private val authHolder: AuthHolder,
        private val persistence: MessageDao
) {

    /**
     * Completes without changes when there is no visitor id or no ids.
     */
    fun unhide(messages: MessageIds?): Completable = authHolder.user?.visitorId?.let { visitorId ->
        messages?.let { unhideForVisitor(visitorId, it) }
    } ?: Completable.complete()

    /**
     * Ids not already stored for this visitor are ignored; matches become APPROVED with hiddenAt
     * cleared.
     */
    private fun unhideForVisitor(visitorId: String, unhiddenMessages: MessageIds) = persistence
            .getMessagesForVisitor(visitorId)
            .map { list -> list.filter { unhiddenMessages.ids.contains(it.id) } }
            .map { list -> list.map { it.copy(status = MessageStatus.APPROVED, hiddenAt = null) } }
            .flatMapCompletable { persistence.saveMessages2(it) }
            .subscribeOn(Schedulers.io())
}
