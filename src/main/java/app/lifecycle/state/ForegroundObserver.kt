/*
 * Turns the process lifecycle's start and stop into Foreground and Background on the shared
 * AppStatesImpl, which feeds them to collectors.
 */
package app.lifecycle.state

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ForegroundObserver(
    private val foregroundStates: AppStatesImpl,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        foregroundStates.accept(AppState.Foreground)
    }

    override fun onStop(owner: LifecycleOwner) {
        foregroundStates.accept(AppState.Background)
    }
}
