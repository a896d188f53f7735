package pusher

import events.SocketEvent

/**
 * One event of the visitor's realtime channel: its type and its parsed payload.
 */
data class PusherEvent(val type: SocketEvent, val data: Any? = null)
