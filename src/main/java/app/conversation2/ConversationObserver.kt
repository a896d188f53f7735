/*
 * Merges a conversation's messages, the inmate's notifications and its call events into one list
 * ordered newest first. combineLatest emits nothing until each of the three sources has emitted
 * once. After that, every emission from any source rebuilds and re-sorts the whole list. Messages
 * carry session status from MessageStatusObserver, notifications are narrowed to this inmate, and
 * calls are expanded into start and end events.
 */
package app.conversation2

import app.cache.CacheDao
import app.cache.CallEntity
import app.core.CallEndedEvent
import app.core.CallStartedEvent
import app.core.ChatItem
import app.core.MessageChatItem
import app.core.Notification
import app.inmate5.Inmate
import app.message.Message
import app.notification.NotificationRepository
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

/**
 * Conversation
 */
class ConversationObserver(
    private val callDao: CacheDao,
    private val notificationRepository: NotificationRepository,
    private val observeMessages: MessageStatusObserver,
) {

    private fun Inmate.buildCallItems(): Flowable<List<ChatItem>> =
        callDao.observeCalls(id)
            .map {
                buildItems(it)
            }

    /**
     * A call with both startedAt and endedAt set yields two items, a CallStartedEvent and a
     * CallEndedEvent. Each copy carries the inmate's current status in place of the call's own
     * inmateStatus.
     */
    private fun Inmate.buildItems(calls: List<CallEntity>): List<ChatItem> {
        val started = calls
            .filter { call -> call.startedAt != null }
            .map { call -> CallStartedEvent(call.copy(inmateStatus = status)) }

        val ended = calls
            .filter { call -> call.endedAt != null }
            .map { call -> CallEndedEvent(call.copy(inmateStatus = status)) }

        return started + ended
    }

    private fun Inmate.observeNotifications(): Flowable<List<Notification>> =
        notificationRepository.observeAll()
            .map { filterByInmate(it) }

    private fun Inmate.filterByInmate(notifications: List<Notification>):
            List<Notification> = notifications.filter { notification ->
        val body = notification.body
        // Notifications whose body is not InmateContent are dropped, as are those for other
        // inmates.
        body is Notification.InmateContent && id == body.inmateId
    }

    /**
     * The lambda receives its arguments as (item2, item1), so compareValues runs reversed. For
     * timestamps 5 and 9 it returns compareValues(9, 5) > 0, which places 9 first. Null timestamps
     * end up last.
     */
    private fun List<ChatItem>.sortNewestFirst() = sortedWith { item2, item1 ->
        compareValues(item1.timestamp, item2.timestamp)
    }

    fun observeConversation(inmate: Inmate, visitorId: String): Flowable<List<ChatItem>> {
        return Flowable.combineLatest(
            observeMessages.observeMessages(inmate.id, visitorId),
            inmate.observeNotifications(),
            inmate.buildCallItems(),
            ConversationCombiner()
        )
            .map { it.sortNewestFirst() }.subscribeOn(Schedulers.io())
    }

    class ConversationCombiner :
        Function3<List<Message>, List<Notification>, List<ChatItem>, List<ChatItem>> {

        override fun apply(
            messages: List<Message>,
            notifications: List<Notification>,
            calls: List<ChatItem>
        ): List<ChatItem> {
            return messages.map { MessageChatItem(it) } + notifications + calls
        }

    }

}
