package pusher

import app.pusher.api.Pusher
import app.visitor.pusher.PusherChannel
import events.SocketEvent
import events2.Event
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Hands the realtime channel's events to the screens that listen while they are shown, and the call
 * status events to the call code.
 */
class PusherHolder : Runnable {

    private val listeners = CopyOnWriteArraySet<PusherListener>()

    /** Each call status event of the channel, as it arrives; subscribers get only later events. */
    val eventSubject: PublishSubject<CallStatusEvent> = PublishSubject.create()

    fun addListener(listener: PusherListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PusherListener) {
        listeners.remove(listener)
    }

    fun onEvent(event: PusherEvent) {
        listeners.forEach { it.onEvent(event) }
        CallStatusEvent.Type.entries.firstOrNull { it.name == event.type.rawType }?.let { eventSubject.onNext(CallStatusEvent(it)) }
    }

    /** The visitor's realtime channel, from the app's graph; subscribe hands its events on. */
    var channel: PusherChannel? = null

    /** The signed-in visitor's events while the app is in the foreground, from the app's graph. */
    var pusher: Pusher? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var subscription: Job? = null
    private var userId: String? = null

    /**
     * Hands the events of the user's channel to the listeners, on the main thread, until
     * setActive(false); the channel stays open while the app is in the background. The visitor's
     * one presence channel serves a restricted visitor too.
     */
    fun subscribe(userId: String, restricted: Boolean) {
        this.userId = userId
        val source = channel ?: return
        subscription?.cancel()
        subscription = scope.launch {
            source.sendUserId(userId)
            source.collect { event -> event.toPusherEvent()?.let(::onEvent) }
        }
    }

    /**
     * Hands the foreground events on, on the main thread, while the program runs; while subscribe
     * hands on the channel's own, those are left to it, so that no event comes twice.
     */
    override fun run() {
        val source = pusher ?: return
        scope.launch {
            source.stream().collect { event -> if (subscription?.isActive != true) event.toPusherEvent()?.let(::onEvent) }
        }
    }

    /** False stops handing on the channel's events; true resumes the last subscription. */
    fun setActive(active: Boolean) {
        subscription?.cancel()
        subscription = null
        if (active) userId?.let { subscribe(it, restricted = false) }
    }

    private fun Event.toPusherEvent(): PusherEvent? = when (this) {
        Event.StatusChanged -> PusherEvent(SocketEvent.STATUS_CHANGED)
        is Event.VisitorLogin -> PusherEvent(SocketEvent.VISITOR_LOGIN, visitorToken)
        is Event.NewCall -> PusherEvent(SocketEvent.NEW_CALL, data)
        is Event.NewMessage -> PusherEvent(SocketEvent.NEW_MESSAGE, data)
        is Event.HiddenMessage -> PusherEvent(SocketEvent.MESSAGES_HIDDEN, data)
        is Event.UnhiddenMessage -> PusherEvent(SocketEvent.MESSAGES_UNHIDDEN, data)
        is Event.MessageStatusChanged -> PusherEvent(SocketEvent.MESSAGE_STATUS_CHANGED, data)
        is Event.CallDisconnected -> PusherEvent(SocketEvent.CALL_DISCONNECTED, callId)
        is Event.AdminWarningOn -> PusherEvent(SocketEvent.ADMIN_WARNING, message)
        Event.AdminWarningOff -> PusherEvent(SocketEvent.ADMIN_WARNING)
        is Event.AdminMessage -> PusherEvent(SocketEvent.ADMIN_MESSAGE, message)
        is Event.ChatWarningOn -> PusherEvent(SocketEvent.CHAT_WARNING_ON, chatId)
        is Event.ChatWarningOff -> PusherEvent(SocketEvent.CHAT_WARNING_OFF, chatId)
        is Event.ChangedCredits -> PusherEvent(SocketEvent.CHANGED_CREDITS, data)
        is Event.UnknownEvent -> null
    }
}
