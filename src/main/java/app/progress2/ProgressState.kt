/*
 * Tracks concurrently running processes and derives three flows from them: whether any process is
 * registered (the Boolean this object exposes), the list of processes, and their average progress.
 * A caller gets a ProgressProcess from newProcess, then calls start, then reportProgress as often
 * as needed, then reportFinish. Each step changes a token-keyed map under a mutex and then
 * recomputes all three flows from that map. Reporting progress before start or after finish
 * throws.
 */
package app.progress2

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Delegates StateFlow<Boolean> to stateFlow, which is true while at least one process is
 * registered.
 */
class ProgressState<Id> private constructor(
    private val stateFlow: MutableStateFlow<Boolean>,
    /**
     * Use to distinguish progress process in logs
     */
    val debugName: String?,
) : StateFlow<Boolean> by stateFlow {
    private val mutex = Mutex()
    /**
     * Each newProcess takes the next value from 0, so tokens are unique within one instance.
     */
    private val tokenCounter = AtomicLong(0L)
    private val progressFlow = MutableStateFlow(1.toFloat())
    private val progress = progressFlow.asStateFlow()
    private val processListFlow = MutableStateFlow<List<ProcessData<Id>>>(listOf())
    private val processList = processListFlow.asStateFlow()

    /**
     * Guarded by mutex, and keyed by token so that two processes with the same id stay separate.
     */
    private val processMap = mutableMapOf<Long, ProcessData<Id>>()

    fun newProcess(id: Id): ProgressProcess = ProgressProcess(nextToken(), id)

    private fun nextToken() = synchronized(tokenCounter) { tokenCounter.getAndIncrement() }

    private suspend fun registerProcess(token: Long, id: Id) {
        mutex.withLock {
            processMap[token] = ProcessData(token, id)
        }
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
            processMap
                .getOrElse(token) { error("This process is not started") }
                .apply { this.progress = progress }
        }
        updateProgress()
    }

    private suspend fun updateProgress() {
        var processes: List<ProcessData<Id>> = emptyList()
        var progress = 0f
        var hasProcess = false
        mutex.withLock {
            // Copies are taken because progress is mutable and the emitted lists outlive the lock.
            processes = processMap.values.map { it.copy() }
            processes
                .filter { it.progress != -1f }
                .map { it.progress }
                .let {
                    // Processes that have not reported keep -1 and are left out of the average.
                    // For example, reported values of 0.5 and 1.0 plus one unreported process give
                    // 0.75. If no process has reported, the progress is 0.
                    progress = if (it.size > 0) it.sum() / it.size else 0f
                }
            hasProcess = processes.isNotEmpty()

            // Emitting while holding the lock stops concurrent updates from interleaving their
            // three emissions.
            stateFlow.emit(hasProcess)
            processListFlow.emit(processes)
            progressFlow.emit(progress)
        }
    }

    /**
     * Help to transfer all needed data inside report methods
     */
    private data class ProcessData<Id>(
        val token: Long,
        val id: Id,
        var progress: Float = -1f
    )

    inner class ProgressProcess internal constructor(
        private val token: Long,
        private val id: Id,
    ) {
        suspend fun start() {
            registerProcess(token, id)
        }

        suspend fun reportProgress(current: Long, max: Long) {
            // Current 30 of max 120 gives 0.25. A negative current gives 0, a current at or past
            // max gives 1, and a max of zero or less counts as done.
            val progress = if (max > 0) {
                when {
                    (current < 0) -> 0f
                    (current < max) -> (current.toDouble() / max).toFloat()
                    else -> 1f
                }
            } else {
                1f
            }
            updateProcessProgress(token, progress)
        }

        suspend fun reportFinish() {
            // The finally block logs even if unregistering throws, as in "Finish process:
            // 7-name-id:abc". A blank debug name or a null id is left out.
            try {
                unregisterProcess(token)
            } finally {
                val message = StringBuilder("Finish process: $token")
                if (!debugName.isNullOrBlank()) {
                    message.append("-$debugName")
                }
                if (id != null) {
                    message.append("-id:$id")
                }
                Timber.tag("ProgressState").d(message.toString())
            }
        }
    }

    companion object {
        fun create(debugName: String? = null): ProgressState<String> {
            return ProgressState(MutableStateFlow(false), debugName)
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>): Nothing {
        stateFlow.collect(collector)
    }
}
