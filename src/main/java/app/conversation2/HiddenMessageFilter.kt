/*
 * Marks a user's stored messages as hidden from a hide event. hideMessages resolves the current
 * user id, then buildHideChain loads that user's stored messages, keeps those whose ids appear in
 * the event, copies each with HIDDEN status and the event's hide info, and saves them through
 * saveHiddenMessages, with the work subscribed on the IO scheduler. When there is no user id or
 * the event is null, an already completed Completable is returned, so callers can subscribe the
 * same way in every case.
 */
package app.conversation2

import app.core.MessagesHidden
import app.legacy.UserLegacyProvider
import app.visitor.model.MessageStatus
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import message.HideInfo
import message.Message
import message.MessagePersistence

class HiddenMessageFilter(
    private val userProvider: UserLegacyProvider,
    private val persistence: MessagePersistence,
) {

    private fun buildHideChain(
        visitorId: String,
        hiddenMessages: MessagesHidden
    ): Completable {
        val ids = hiddenMessages.ids
        val hideInfo = hiddenMessages.hideInfo

        // Retrieve and keep only the hidden messages. Then store hidden messages
        return persistence.getMessages(visitorId)
            .map { filterByIds(ids, it) }
            // Append hide info from event
            .map { markAsHidden(hideInfo, it) }
            .flatMapCompletable { persistMessages(it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Checking `in` against a List scans all ids for each message, and repeated ids in the event
     * still keep a message only once.
     */
    private fun filterByIds(
        ids: List<String>,
        messages: List<Message>
    ) = messages.filter { it.id in ids }

    private fun markAsHidden(
        hideInfo: HideInfo,
        messages: List<Message>
    ): List<Message> {
        return messages.map {
            it.copy(
                status = MessageStatus.HIDDEN,
                hideInfo = hideInfo
            )
        }
    }

    private fun persistMessages(
        messages: List<Message>
    ): Completable {
        return persistence.saveHiddenMessages(messages)
    }

    fun hideMessages(
        messages: MessagesHidden?
    ): Completable {
        return userProvider.get()?.id?.let { visitorId ->
            if (messages == null) {
                Completable.complete()
            } else {
                buildHideChain(visitorId, messages)
            }
        } ?: Completable.complete()
    }
}
