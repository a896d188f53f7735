package app.progress2

/** Work measured by a progress state; it reports its progress (completed, max) through its argument. */
typealias ProgressLambda<T> = suspend (report: suspend (completed: Long, max: Long) -> Unit) -> T

/**
 * Switch each [ProgressState] into an explicit process ready for reporting progress, and measure the work done with
 * [block]
 * @param customName customized name for the processes, passed to [ProgressState.newProcess]
 * @param block work to measure
 * @see ProgressState.newProcess
 */
suspend fun <T> Set<ProgressState<String>>.reportWorkNamed(
    customName: String?,
    block: ProgressLambda<T>
): T =
    this.map { tasksProgress ->
        tasksProgress.newProcess(customName ?: "")
    }.reportWork(block)

/**
 * Measure the work done with [block] for a single [ProgressState]
 * @param customName customized name for the process, passed to [ProgressState.newProcess]
 * @param block work to measure
 * @see reportWorkNamed
 * @see ProgressState.newProcess
 */
suspend fun <T> ProgressState<String>.reportWorkSingle(
    customName: String? = null,
    block: ProgressLambda<T>
): T =
    setOf(this).reportWorkNamed(customName, block)

/**
 * Measure the work done with [block] for a collection of [ProgressState.ProgressProcess]es
 * @see [reportWorkNamed]
 * @see [reportWorkSingle]
 */
suspend fun <T> Collection<ProgressState<*>.ProgressProcess>.reportWork(block: ProgressLambda<T>): T =
    try {
        // All processes are started before the block runs. If one start throws, the finally below
        // still finishes every process.
        this.forEach { it.start() }
        // Each progress report (completed out of max) goes to every process in the collection.
        block { completed: Long, max: Long ->
            this.forEach { it.reportProgress(completed, max) }
        }
    } finally {
        // Runs even when the block throws, so no process is left unfinished.
        this.forEach { it.reportFinish() }
    }
