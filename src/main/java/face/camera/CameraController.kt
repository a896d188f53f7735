/*
 * Drives a CameraX back camera for still photos. startCamera fetches the process camera provider
 * asynchronously, then on the main thread binds a preview and an ImageCapture to the lifecycle
 * owner. takePhoto and toggleFlash act on that bound state and do nothing until binding has
 * happened. A saved photo is written to one fixed cache file, and its Uri is handed to the
 * PhotoTakenListener on the main thread. Flash changes are reported through the FlashModeListener.
 */
package face.camera

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.scan.FlashMode
import java.io.File
import java.util.concurrent.Executors
import timber.log.Timber

class CameraController(
    private val previewView: PreviewView,
    private val lifecycleOwner: LifecycleOwner,
    private val onPhotoTakenCallback: PhotoTakenListener,
    private val onFlashModeChangedCallback: FlashModeListener,
) {
    /**
     * The photo-save callback runs on this single background thread; shutdown stops it.
     */
    private val cameraExecutor = Executors.newSingleThreadExecutor()
    /**
     * Stays null until the provider listener in startCamera runs, so a takePhoto call made earlier
     * is silently skipped.
     */
    private var imageCapture: ImageCapture? = null
    private var cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Held here, outside ImageCapture, so that an ImageCapture rebuilt by a later startCamera
     * starts with the mode the user last chose.
     */
    private var flashMode = ImageCapture.FLASH_MODE_OFF
    private var camera: Camera? = null

    /**
     * Every capture overwrites the same file name in the external cache directory.
     */
    private val photoFile: File
        get() = File(previewView.context.externalCacheDir, "idRecognition.jpg")

    private val flashState: FlashMode
        get() = when (flashMode) {
            ImageCapture.FLASH_MODE_ON -> FlashMode.ON
            ImageCapture.FLASH_MODE_OFF -> FlashMode.OFF
            else -> FlashMode.AUTO
        }

    /**
     * Stays false until a camera has been bound, so toggleFlash cannot change anything before
     * then.
     */
    private val isFlashAvailable: Boolean
        get() = camera?.cameraInfo?.hasFlashUnit() == true

    fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(previewView.context)

        // The main executor runs this block, so binding and surface setup happen on the UI thread.
        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder()
                .build()

            imageCapture = ImageCapture.Builder()
                .setFlashMode(flashMode)
                .build()

            // Clears earlier bindings, so calling startCamera again replaces the use cases instead
            // of adding a second set.
            cameraProvider.unbindAll()

            try {
                camera = cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageCapture)
                preview.setSurfaceProvider(previewView.surfaceProvider)
            } catch (exception: Exception) {
                Timber.d("Camera binding failed: $exception")
            }
        }, ContextCompat.getMainExecutor(previewView.context))
    }

    fun shutdown() {
        cameraExecutor.shutdown()
    }

    fun takePhoto() {
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
            .build()

        imageCapture?.takePicture(
            outputFileOptions,
            cameraExecutor,
            PhotoSaveCallback(photoFile),
        )
    }

    fun toggleFlash() {
        if (isFlashAvailable) {
            // The modes cycle OFF → ON → AUTO → OFF, one step per call.
            when (flashMode) {
                ImageCapture.FLASH_MODE_ON -> setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                ImageCapture.FLASH_MODE_OFF -> setFlashMode(ImageCapture.FLASH_MODE_ON)
                else -> setFlashMode(ImageCapture.FLASH_MODE_OFF)
            }
        }
    }

    private fun setFlashMode(mode: Int) {
        flashMode = mode
        // Updates the live use case so the next takePicture uses the new mode without rebinding.
        imageCapture?.setFlashMode(mode)
        onFlashModeChangedCallback.onFlashModeChanged(flashState)
    }

    inner class PhotoSaveCallback(private val photoFile: File) : ImageCapture.OnImageSavedCallback {

        /**
         * A failed save is only logged, and the photo listener is never called.
         */
        override fun onError(exception: ImageCaptureException) {
            Timber.e(exception)
        }

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            // This callback runs on cameraExecutor, so the result is posted to the main looper
            // before the listener is called.
            Handler(Looper.getMainLooper()).post {
                notifyPhotoTaken()
            }
        }

        private fun notifyPhotoTaken() {
            val contentUri = Uri.fromFile(photoFile)
            onPhotoTakenCallback.onPhotoTaken(contentUri)
        }
    }

    companion object
}
