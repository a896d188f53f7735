/*
 * Keeps one view's pooling listeners in registration order, with duplicates allowed, and fans out
 * release calls to them.
 */
package app.resources2

internal class PoolingContainerListenerHolder {

    private val listeners = mutableListOf<PoolingContainerListener>()

    fun addListener(listener: PoolingContainerListener) {
        listeners += listener
    }

    fun notifyRelease() {
        // Notify in reverse order of registration.
        for (i in listeners.lastIndex downTo 0) {
            // Indexing downward lets a listener remove itself during onRelease without disturbing
            // entries not yet visited.
            listeners[i].onRelease()
        }
    }

    fun removeListener(listener: PoolingContainerListener) {
        listeners -= listener
    }
}
