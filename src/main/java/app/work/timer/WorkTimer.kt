/*
 * Starts a timeout for each StartStopToken that, after timeoutMs (90 minutes by default), passes
 * the token to the launcher's d with WorkInfo.STOP_REASON_TIMEOUT. cancel stops the timeout before
 * it fires.
 */
package app.work.timer

import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import scheduling.RunnableScheduler
import java.util.concurrent.TimeUnit

class WorkTimer(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    /**
     * Maps each token to its scheduled runnable so cancel can find it. Guarded by lock.
     */
    private val tokens = mutableMapOf<StartStopToken, Runnable>()

    /**
     * Launch timout routine
     * */
    private fun launchTimeout(token: StartStopToken) {
        launcher.d(token, WorkInfo.STOP_REASON_TIMEOUT)
    }

    fun cancel(token: StartStopToken) {
        // The entry is removed under the lock, and the scheduler is called outside it. An unknown
        // token does nothing.
        val runnable = synchronized(lock) { tokens.remove(token) }
        runnable?.let { runnableScheduler.cancel(it) }
    }

    fun start(token: StartStopToken) {
        val runnable = Runnable { launchTimeout(token) }
        synchronized(lock) { tokens[token] = runnable }
        runnableScheduler.scheduleWithDelay(timeoutMs, runnable)
    }
}
