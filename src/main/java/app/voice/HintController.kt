/*
 * Drives a hint through HintEventListener callbacks on the main looper. showHint makes the hint
 * visible and schedules hideHint after 3000 ms, and hideHint or cancelHide removes that pending
 * hide. showHintAndDismiss hides at once and reports hidden with true, while hideHintSilently
 * reports hidden with false.
 */
package app.voice

import android.os.Handler
import android.os.Looper

class HintController(
    private val listener: HintEventListener
) {

    private val handler = Handler(Looper.getMainLooper())

    private val hideRunnable = Runnable {
        hideHint()
    }

    fun showHint() {
        listener.onHintVisible(true)
        handler.postDelayed(hideRunnable, 3000)
    }

    fun showHintAndDismiss() {
        hideHint()
        listener.onHintHidden(true)
    }

    fun hideHint() {
        listener.onHintVisible(false)
        handler.removeCallbacks(hideRunnable)
    }

    fun hideHintSilently() {
        listener.onHintHidden(false)
    }

    fun cancelHide() {
        handler.removeCallbacks(hideRunnable)
    }

    companion object
}
