/*
 * Gets each PusherEvent that PusherHolder hands on; a lambda can implement it.
 */
package pusher

fun interface PusherListener {
    fun onEvent(event: PusherEvent)
}
