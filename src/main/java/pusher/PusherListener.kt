package pusher

interface PusherListener {
    fun onEvent(event: PusherEvent)
}
