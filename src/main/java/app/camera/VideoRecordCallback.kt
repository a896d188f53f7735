/*
 * Turns CameraX recording events into two callbacks. A successful Finalize is posted to the main
 * thread as onVideoRecorded. A failed one is logged and reported through onCameraError.
 */
package app.camera

import android.os.Handler
import android.os.Looper
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import timber.log.Timber

/**
 * Hears a recording's events; only its end (Finalize) counts: saved, or failed with an error.
 */
class VideoRecordCallback(
    private val onVideoRecorded: () -> Unit,
    private val onCameraError: () -> Unit,
) : Consumer<VideoRecordEvent> {

    override fun accept(event: VideoRecordEvent) {
        // Start, status, pause and resume events fall through here with no effect.
        if (event is VideoRecordEvent.Finalize) {
            if (event.hasError()) {
                onError(event.error, event.cause)
            } else {
                onVideoSaved()
            }
        }
    }

    private fun onVideoSaved() {
        Handler(Looper.getMainLooper()).post {
            onVideoRecorded()
        }
    }

    /**
     * videoCaptureError is the CameraX error code, logged as a number; onCameraError runs on the
     * thread that delivered the event, not on the main thread.
     */
    private fun onError(videoCaptureError: Int, cause: Throwable?) {
        Timber.e(cause, "Video recording failed: %d", videoCaptureError)
        onCameraError()
    }
}
