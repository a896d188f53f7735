package pusher

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Hands the realtime channel's events to the screens that listen while they are shown.
 */
class PusherHolder {

    private val listeners = CopyOnWriteArraySet<PusherListener>()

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
