package app.registry

import app.session.ClearReason
import javax.inject.Provider
import kotlinx.coroutines.runBlocking

/**
 * Providers are read on every clear, so each call gets the current task sets.
 */
class AppSessionImpl(
    private val clearTasks: Provider<Set<ClearTask>>,
    private val onClearedTasks: Provider<Set<ClearedTask>>,
) : SessionClearer {

    override fun clearSession(reason: ClearReason) {
        // Runs every clear task, then every on-cleared task, blocking the caller until done.
        runBlocking {
            clearTasks.get().forEach {
                it.clear(reason)
            }
            // An exception thrown by any task stops the remaining tasks in both loops.
            onClearedTasks.get().forEach {
                it.clear(reason)
            }
        }
    }
}
