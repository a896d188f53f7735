package app.navigation.screens

class ScreenEventBus {

    /**
     * Replaced on each change, so listeners may add or remove themselves mid-dispatch.
     */
    private var listeners: Set<PusherHolder> = emptySet()

    fun addListener(listener: PusherHolder) {
        listeners = listeners + listener
    }

    fun dispatchEvent(event: SealedScreen) {
        listeners.forEach { it.onEvent(event) }
    }

    fun removeListener(listener: PusherHolder) {
        listeners = listeners - listener
    }

}
