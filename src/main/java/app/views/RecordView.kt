/*
 * View contract for a recording flow through idle, recording, playback and uploading states, plus
 * countdown, duration, send enablement, permission, error and retry display.
 */
package app.views

import app.ui.main.VisitorMessageView

interface RecordView : VisitorMessageView {

    fun showIdle()

    fun showRecording()

    fun showPlayback()

    fun hidePlayback()

    fun showUploading()

    fun hideUploading()

    fun setCountdown(countdown: Int)

    fun setDuration(duration: Int)

    fun setSendEnabled(isEnabled: Boolean)

    fun showPermissionDenied()

    fun hidePermissionDenied()

    fun showError()

    fun showRetry()

    fun hideRetry()
}
