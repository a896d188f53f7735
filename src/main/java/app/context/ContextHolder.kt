/*
 * Holds an optional Android Context and notifies registered listeners each time setContext stores
 * one; clearContext drops it without notifying anyone.
 */
package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {

    /**
     * A copy-on-write set lets setContext iterate while listeners are added or removed.
     */
    private val listeners = CopyOnWriteArraySet<ContextListener>()

    @Volatile
    private var context: Context? = null

    fun addListener(contextListener: ContextListener) {
        // A listener added after a context is stored gets it at once, before joining the set.
        context?.let { contextListener.onContextSet(it) }
        listeners.add(contextListener)
    }

    fun removeListener(contextListener: ContextListener) {
        listeners.remove(contextListener)
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach {
            it.onContextSet(context)
        }
    }

    fun getContext(): Context? {
        return context
    }

    fun clearContext() {
        this.context = null
    }
}
