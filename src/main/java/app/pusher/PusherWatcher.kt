/*
 * Keeps one collector attached to the pusher stream while the app is in the foreground, so the
 * stream's work runs; events themselves are only logged. run() starts watching app states, and
 * each foreground or background state starts or cancels a single watch job.
 */
package app.pusher

import app.lifecycle.state.AppState
import app.lifecycle.state.AppStates
import app.pusher.api.Pusher
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

internal class PusherWatcher(
        dispatchers: Dispatchers,
        private val pusher: Pusher,
        private val appStates: AppStates
) : Runnable {

    /**
     * SupervisorJob keeps a failing watch job, such as one ended by a rethrown pusher error, from
     * cancelling the app state observer.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.cpu)
    private var watchJob: Job? = null

    private fun observeAppStates() {
        scope.launch {
            appStates
                    .stream()
                    .collectLatest { state ->
                        when (state) {
                            AppState.Foreground -> startObservingPushes()
                            AppState.Background -> stopObservingPushes()
                        }
                    }
        }
    }

    private fun startObservingPushes() {
        // Repeated foreground states must not start a second collection.
        if (watchJob?.isActive == true) return
        Timber.tag(TAG).v("Starting pusher watcher")
        watchJob = scope.launch {
            pusher
                    .stream()
                    .collect { event -> Timber.tag(TAG).v("New pusher event collected: $event") }
        }
    }

    private fun stopObservingPushes() {
        watchJob?.cancel()
        // Cleared so the next foreground check launches a new job.
        watchJob = null
    }

    override fun run() {
        observeAppStates()
    }

    companion object {
        private const val TAG = "PusherWatcher"
    }
}
