package pusher

import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Hands the realtime channel's events to the screens that listen while they are shown, and the call
 * status events to the call code.
 */
class PusherHolder {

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
    }
}
