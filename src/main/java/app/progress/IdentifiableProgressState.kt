/*
 * Tracks any number of concurrent processes and exposes, as a Boolean StateFlow, whether at least
 * one is registered. Each ProgressProcess carries a unique token: reportStart registers it,
 * reportProgress stores its fraction and reportFinish removes it. After each of these,
 * updateProgress republishes a snapshot list and the average progress into private flows. All
 * reads and writes of processMap happen under one mutex, and progress may only be reported between
 * start and finish.
 */
package app.progress

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicLong

class IdentifiableProgressState<Id> private constructor(
    private val stateFlow: MutableStateFlow<Boolean>,
    val debugName: String?,
    private val loggOperations: Boolean
) : StateFlow<Boolean> by stateFlow {

    companion object {
        /**
         * Always builds a String-keyed instance, starting in the false (idle) state.
         */
        fun create(debugName: String? = null, loggOperations: Boolean = false): IdentifiableProgressState<String> {
            val stateFlow = MutableStateFlow(false)
            return IdentifiableProgressState<String>(stateFlow, debugName, loggOperations)
        }
    }

    private val mutex = Mutex()
    private val tokenCounter = AtomicLong(0)
    /**
     * Overwritten on the first recomputation, e.g. to 0f when no registered process has reported
     * yet.
     */
    private val totalProgress = MutableStateFlow(1f)
    private val totalProgressFlow: StateFlow<Float> = totalProgress.asStateFlow()
    private val processList = MutableStateFlow(emptyList<ProcessData<Id>>())
    private val processListFlow: StateFlow<List<ProcessData<Id>>> = processList.asStateFlow()
    /**
     * Keyed by token rather than id, so the same id can be registered twice as separate processes.
     */
    private val processMap: MutableMap<Long, ProcessData<Id>> = mutableMapOf()

    fun newProcess(id: Id): ProgressProcess {
        val token = nextToken()
        return ProgressProcess(token, id)
    }

    /**
     * Tokens start at 0 and are never reused within one instance.
     */
    private fun nextToken(): Long = synchronized(tokenCounter) { tokenCounter.getAndIncrement() }

    private suspend fun registerProcess(token: Long, id: Id) {
        mutex.withLock {
            processMap[token] = ProcessData(token, id)
        }
        // Called after the lock is released, because Mutex is not reentrant and nesting withLock
        // here would suspend forever.
        updateProgress()
    }

    private suspend fun unregisterProcess(token: Long) {
        mutex.withLock {
            processMap.remove(token)
        }
        updateProgress()
    }

    private suspend fun updateProcessProgress(token: Long, progress: Float) {
        mutex.withLock {
            // Throws IllegalStateException for progress reported before reportStart or after
            // reportFinish.
            val process = processMap[token] ?: error("This process is not started")
            process.progress = progress
        }
        updateProgress()
    }

    private suspend fun updateProgress() {
        mutex.withLock {
            // Copies are taken because progress is mutated in place; the flows are updated under
            // the same lock, so an older snapshot never replaces a newer one.
            val processList = processMap.values.map { it.copy() }
            // Processes that have not reported any progress yet (-1) are left out of the average
            val actualProgressList = processList.filter { it.progress != -1f }
            // Example: reported values 0.5 and 1.0 plus one unreported process give (0.5 + 1.0) /
            // 2 = 0.75.
            val totalProgress = when {
                actualProgressList.isEmpty() -> 0f
                else -> actualProgressList.map { it.progress }.sum() / actualProgressList.size
            }
            stateFlow.update { processList.isNotEmpty() }
            this.processList.update { processList }
            this.totalProgress.update { totalProgress }
        }
    }

    inner class ProgressProcess(
        private val token: Long,
        private val id: Id
    ) {
        suspend fun reportStart() {
            try {
                // The finally block logs even when registration throws, for example on
                // cancellation.
                registerProcess(token, id)
            } finally {
                log("Start")
            }
        }

        suspend fun reportFinish() {
            try {
                unregisterProcess(token)
            } finally {
                log("Finish")
            }
        }

        suspend fun reportProgress(current: Long, max: Long) {
            // Clamps to 0..1: current 30 with max 120 gives 0.25, while max 0 or current past max
            // counts as complete.
            val progress = when {
                max <= 0 -> 1f
                current < 0 -> 0f
                current < max -> (current.toDouble() / max).toFloat()
                else -> 1f
            }
            updateProcessProgress(token, progress)
        }

        private fun log(action: String) {
            if (!loggOperations) return

            buildString {
                append("$action process: $token")
                if (!debugName.isNullOrBlank()) {
                    append("-$debugName")
                }
                // Id is generic and may be nullable, so a null id is left out of the message.
                if (id != null) {
                    append("-id:$id")
                }
            }.also {
                Log.d("ProgressState", it)
            }
        }
    }

    private data class ProcessData<Id>(
        val token: Long,
        val id: Id,
        var progress: Float = -1f,
    )
}
