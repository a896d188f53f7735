package app.conversation.usecases

import app.chat.CallEndedEvent
import app.chat.CallStartedEvent
import app.chat.ChatItem
import app.chat.Inmate
import app.chat.LowBalanceEvent
import app.chat.NotificationContent
import app.chat.Notification
import app.notifications2.NotificationRepository
import app.notifications3.CallDao
import io.reactivex.Flowable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.schedulers.Schedulers

class InmateFeedObserver(
    private val callDao: CallDao,
    private val notificationRepository: NotificationRepository,
    private val observeMessages: DialogRepository
) {

    /**
     * Map calls of an [Inmate] to [CallStartedEvent] and [CallEndedEvent] and observe them
     * (contains [CallEndedEvent] only when the call has ended)
     */
    private fun observeCalls(inmate: Inmate): Flowable<List<ChatItem>> {
        // A call with both times yields two items, a started and an ended event. Each copy has
        // the inmate's name attached.
        return callDao.observeCallsForInmate(inmate.id)
            .map { calls ->
                ((calls.filter { it.started != null }
                    .map { CallStartedEvent(it.copy(inmateName = inmate.name)) }) + (calls.filter {
                    it.endedAt != null }.map { CallEndedEvent(it.copy(inmateName = inmate.name)) }))
            }
    }

    /**
     * Observe notifications for the inmate with [inmateId]
     */
    private fun observeNotifications(inmateId: String): Flowable<List<Notification>> {
        return notificationRepository.getAll()
            .map { notifications ->
                notifications.filter {
                    // Only inmate content whose inmateId matches is kept; other notifications are
                    // dropped.
                    it.content is NotificationContent.InmateContent &&
                        inmateId == it.content.inmateId
                }
            }
    }

    /**
     * Combines messages, notifications (as low balance rows) and calls of the inmate, newest first
     */
    fun observeFeed(
        inmate: Inmate,
        visitorId: String
    ): Flowable<List<ChatItem>> {
        // combineLatest emits nothing until all three sources have emitted once. After that, any
        // change re-emits the whole combined list, sorted newest first by date.
        return Flowables.combineLatest(
            observeMessages.getDialog(inmate.id, visitorId),
            observeNotifications(inmate.id),
            observeCalls(inmate)) { messages, notifications, calls ->
            messages + notifications.map(::LowBalanceEvent) + calls
        }.map { it.sortedByDescending { it.timestamp } }
            .subscribeOn(Schedulers.io())
    }
}
