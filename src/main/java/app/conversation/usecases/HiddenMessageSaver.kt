/*
 * Marks already-stored messages of the signed-in visitor as hidden, using the ids and optional
 * hide info in a MessagesHidden payload. The public entry checks for a visitor id and a payload.
 * The private step then loads the visitor's messages, rewrites the matching ones and saves them on
 * the io scheduler.
 */
package app.conversation.usecases

import auth.AuthHolder
import app.chat.MessageRejection
import app.chat.MessageStatus
import app.chat.MessagesHidden
import app.notifications3.MessageDao
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class HiddenMessageSaver(
    private val authHolder: AuthHolder,
    private val persistence: MessageDao
) {

    private fun saveMessages(
        visitorId: String,
        hiddenMessages: MessagesHidden
    ): Completable {
        val ids = hiddenMessages.messageIds
        val hiddenInfo = hiddenMessages.hideInfo
        // Ids that match none of the visitor's stored messages are ignored; e.g. ids [a, x]
        // against stored [a, b] rewrite only a.
        return persistence.getMessagesForVisitor(visitorId)
            .map { it.filter { ids.contains(it.id) } }
            .map {
                // When no hide info is given, rejection is set to null.
                it.map { hiddenMessage ->
                    hiddenMessage.copy(
                        status = MessageStatus.HIDDEN,
                        rejection = hiddenInfo?.let { info -> MessageRejection(info.reason) }
                    )
                }
            }
            .flatMapCompletable { persistence.saveMessages(it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Save hidden state of Messages in database
     */
    fun saveHiddenMessages(messages: MessagesHidden?): Completable {
        // With no visitor id or no payload, this returns an already completed Completable and
        // nothing is written.
        return authHolder.user?.visitorId?.let {
            if (messages != null) {
                saveMessages(
                    visitorId = it,
                    hiddenMessages = messages
                )
            } else null
        } ?: Completable.complete()
    }

}
