/*
 * Shows a hint through a HintVisibilityListener and hides it after three seconds using a
 * main-thread Handler; hide, cancelTimer and reset all drop a pending timeout.
 */
package hint

import android.os.Handler
import android.os.Looper

class HintTimer(private val hintEventListener: HintVisibilityListener) {

    companion object {
        const val HINT_DISMISS_DELAY_MS = 3000L
    }

    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { onTimeout() }

    private fun onTimeout() {
        hide()
    }

    fun hide() {
        hintEventListener.setHintVisible(false)
        handler.removeCallbacks(hideRunnable)
    }

    /**
     * Only clears the shown flag, leaving visibility and any pending timeout as they are.
     */
    fun hideWithoutTimer() {
        hintEventListener.setHintShown(false)
    }

    fun cancelTimer() {
        handler.removeCallbacks(hideRunnable)
    }

    fun showTemporarily() {
        hintEventListener.setHintVisible(true)
        // Repeated calls post the runnable again; the first to fire hides the hint and removes the
        // others.
        handler.postDelayed(hideRunnable, HINT_DISMISS_DELAY_MS)
    }

    fun reset() {
        hide()
        hintEventListener.setHintShown(true)
    }
}
