/*
 * Fans each NavEvent out to every registered NavEventListener.
 */
package app.nav.screen

class NavEventDispatcher {
    /**
     * Replaced on each add and remove, so dispatch walks a snapshot; adding one listener twice
     * keeps only one copy.
     */
    private var listeners = emptySet<NavEventListener>()

    fun addListener(listener: NavEventListener) {
        listeners += listener
    }

    fun dispatch(event: NavEvent) {
        listeners.forEach { it.onEvent(event) }
    }

    fun removeListener(listener: NavEventListener) {
        listeners -= listener
    }
}
