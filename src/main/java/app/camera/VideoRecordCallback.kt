package app.camera

import android.os.Handler
import android.os.Looper
import androidx.camera.core.VideoCapture
import timber.log.Timber

class VideoRecordCallback(
    private val onVideoRecorded: () -> Unit,
    private val onCameraError: () -> Unit,
) : VideoCapture.OnVideoSavedCallback {

    /**
     * Invoked on the camera executor, so the result is posted to the main looper before reaching
     * UI code.
     */
    override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
        Handler(Looper.getMainLooper()).post {
            onVideoRecorded()
        }
    }

    /**
     * Not posted, so onCameraError runs on the camera executor thread.
     */
    override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
        Timber.e(cause)
        onCameraError()
    }
}
