package app.work.timer

import androidx.work.WorkInfo
import androidx.work.impl.A_2
import androidx.work.impl.N_2
import scheduling.RunnableScheduler
import java.util.concurrent.TimeUnit

class WorkTimer(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: N_2,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    private val tokens = mutableMapOf<A_2, Runnable>()

    /**
     * Launch timout routine
     * */
    private fun launchTimeout(token: A_2) {
        launcher.d(token, WorkInfo.STOP_REASON_TIMEOUT)
    }

    fun cancel(token: A_2) {
        // The map entry is removed under the lock, but the scheduler cancel runs outside it. A
        // token never started or already cancelled does nothing.
        val runnable = synchronized(lock) { tokens.remove(token) }
        runnable?.let { runnableScheduler.cancel(it) }
    }

    fun start(token: A_2) {
        val runnable = Runnable { launchTimeout(token) }
        synchronized(lock) { tokens[token] = runnable }
        runnableScheduler.scheduleWithDelay(timeoutMs, runnable)
    }
}
