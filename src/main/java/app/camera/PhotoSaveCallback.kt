/*
 * Receives the outcome of one takePicture call for a known target file and reports it to the
 * caller.
 */
package app.camera

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import timber.log.Timber
import java.io.File

class PhotoSaveCallback(
    private val photoFile: File,
    private val onPhotoTaken: (String) -> Unit,
    private val onCameraError: () -> Unit,
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        Handler(Looper.getMainLooper()).post {
            val savedUri = Uri.fromFile(photoFile).toString()
            onPhotoTaken(savedUri)
        }
    }



    /**
     * Errors are logged and reported straight away, without posting to the main thread.
     */
    override fun onError(exception: ImageCaptureException) {
        Timber.e(exception)
        onCameraError()
    }
}
