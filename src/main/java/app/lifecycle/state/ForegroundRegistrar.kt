/*
 * Attaches the foreground observer to the process-wide lifecycle when run; the lifecycle expects
 * this call on the main thread.
 */
package app.lifecycle.state

import androidx.lifecycle.ProcessLifecycleOwner

class ForegroundRegistrar(
    private val foregroundObserver: ForegroundObserver
) : Runnable {

    override fun run() {
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(foregroundObserver)
    }
}
