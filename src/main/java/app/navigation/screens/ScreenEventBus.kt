/*
 * Sends each SealedScreen event to every registered ScreenEventListener.
 */
package app.navigation.screens

import navigation.ScreenEventListener

class ScreenEventBus {

    /**
     * Replaced rather than mutated on add or remove, so changes made inside onEvent don't disturb
     * a running dispatch; adding a listener twice keeps one.
     */
    private var listeners: Set<ScreenEventListener> = emptySet()

    fun addListener(listener: ScreenEventListener) {
        listeners = listeners + listener
    }

    fun dispatchEvent(event: SealedScreen) {
        listeners.forEach { it.onEvent(event) }
    }

    fun removeListener(listener: ScreenEventListener) {
        listeners = listeners - listener
    }

}
