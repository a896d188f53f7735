/*
 * Runs an ID photo screen on CameraX: it binds a back-camera preview and still capture to the
 * lifecycle owner, saves photos to a fixed cache file and cycles the flash. Binding happens
 * asynchronously in startCamera, so takePhoto and toggleFlash do nothing until the camera and
 * capture use case exist. Saved photos reach the callback on the main thread, and release shuts
 * down the save executor.
 */
package app.camera

import vision.analysis.FlashMode
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.FLASH_MODE_AUTO
import androidx.camera.core.ImageCapture.FLASH_MODE_OFF
import androidx.camera.core.ImageCapture.FLASH_MODE_ON
import androidx.camera.core.ImageCapture.OutputFileOptions
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import timber.log.Timber
import java.io.File
import java.util.concurrent.Executors

internal class IdCameraController(
    private val previewView: PreviewView,
    private val lifecycleOwner: LifecycleOwner,
    private val onPhotoTakenCallback: PhotoTakenCallback,
    private val onFlashModeChangedCallback: FlashModeCallback
) {

    /**
     * ImageCapture invokes this on the controller's executor. A successful save is posted to the
     * main looper before the callback runs, while a failure is only logged.
     */
    private class PhotoSaveCallback(
        private val file: File,
        private val controller: IdCameraController
    ) : ImageCapture.OnImageSavedCallback {

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            Handler(Looper.getMainLooper()).post {
                deliverPhoto(file, controller)
            }
        }

        override fun onError(exception: ImageCaptureException) {
            Timber.e(exception)
        }

        private fun deliverPhoto(file: File, controller: IdCameraController) {
            val uri = Uri.fromFile(file)
            controller.onPhotoTakenCallback.onPhotoTaken(uri)
        }

    }

    companion object

    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null

    /**
     * Single background thread on which ImageCapture runs the save callbacks; release shuts it
     * down.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private var cameraSelector = DEFAULT_BACK_CAMERA
    private var flashMode = FLASH_MODE_OFF

    /**
     * Recomputed on each access but always the same name, so each photo overwrites the previous
     * one.
     */
    private val photoFile: File
        get() = File(previewView.context.externalCacheDir, "idRecognition.jpg")

    private val cameraFlashMode: FlashMode
        get() {
            return when (flashMode) {
                FLASH_MODE_ON -> FlashMode.ON
                FLASH_MODE_OFF -> FlashMode.OFF
                else -> FlashMode.AUTO
            }
        }

    private val hasFlashUnit: Boolean
        get() = camera?.cameraInfo?.hasFlashUnit() == true

    fun release() {
        executor.shutdown()
    }

    /**
     * Stores the mode, applies it to any bound capture use case and reports it; before binding,
     * bindCamera's builder picks it up.
     */
    private fun setFlashMode(newFlashMode: Int) {
        flashMode = newFlashMode
        imageCapture?.flashMode = flashMode
        onFlashModeChangedCallback.onFlashModeChanged(cameraFlashMode)
    }

    /**
     * Runs on the main executor once the future completes, so get() does not wait. Unbinding first
     * lets a repeated startCamera rebind, and a failure is only logged.
     */
    private fun bindCamera(future: ListenableFuture<ProcessCameraProvider>) {
        val cameraProvider = future.get()

        val preview = Preview.Builder().build()
        val imageCapture = ImageCapture.Builder()
            .setFlashMode(flashMode)
            .build()
        this.imageCapture = imageCapture

        cameraProvider.unbindAll()

        try {
            camera = cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageCapture
            )
            preview.setSurfaceProvider(previewView.surfaceProvider)

        } catch (e: Exception) {
            Timber.d("Camera binding failed: $e")
        }
    }

    fun startCamera() {
        val future = ProcessCameraProvider.getInstance(previewView.context)
        future.addListener(
            { bindCamera(future) }, ContextCompat.getMainExecutor(previewView.context)
        )
    }

    /**
     * Each call starts a new capture into the same file; nothing happens while imageCapture is
     * still null.
     */
    fun takePhoto() {
        val file = photoFile
        imageCapture?.takePicture(
            OutputFileOptions.Builder(file).build(),
            executor, PhotoSaveCallback(file, this)
        )
    }

    /**
     * Cycles OFF → ON → AUTO → OFF, but only once a bound camera reports a flash unit.
     */
    fun toggleFlash() {
        if (hasFlashUnit) {
            var newFlashMode = FLASH_MODE_ON
            when (flashMode) {
                FLASH_MODE_ON -> newFlashMode = FLASH_MODE_AUTO
                FLASH_MODE_AUTO -> newFlashMode = FLASH_MODE_OFF
            }
            setFlashMode(newFlashMode)
        }
    }

}
