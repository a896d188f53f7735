/*
 * View contract for a record button: recording flag, duration, hiding the panel and retry, and
 * permission denial.
 */
package app.views

import app.ui.main.VisitorMessageView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface RecordButtonView : VisitorMessageView {

    /**
     * Delivered once and not replayed on reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setRecording(recording: Boolean)

    fun setDuration(duration: Int)

    fun hideRecordingPanel()

    fun showPermissionDenied()

    fun hideRetry()
}
