/*
 * Drives CameraX for one PreviewView. bindCamera fetches the ProcessCameraProvider asynchronously
 * and binds a single shared Preview. takePhoto and recordVideo each unbind everything and rebind
 * that Preview together with a fresh ImageCapture or VideoCapture before capturing. Photos go to a
 * JPEG named by a timestamp in the app files directory, and videos go to a file supplied by
 * RecordingStorage. Capture callbacks arrive on a single-thread executor, and success results are
 * posted to the main thread. isRecording stops a second recording from starting.
 */
package media.capture

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.image.ImageOptimizer
import capture.view.RecordingStorage
import timber.log.Timber
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Suppresses lint for the restricted camera-core VideoCapture API used below. bindCamera must
 * complete before the other public calls except release, since cameraProvider is lateinit.
 */
@SuppressLint("RestrictedApi")
class CameraController constructor(
    private val previewView: PreviewView,
    private val lifecycleOwner: LifecycleOwner,
    private val recordings: RecordingStorage,
    private val imageOptimizer: ImageOptimizer,
) {
    /**
     * Assigned on the main thread each time bindCamera's listener runs, so switchCamera fetches it
     * again.
     */
    private lateinit var cameraProvider: ProcessCameraProvider
    /**
     * Replaced by a new use case on every video bind and set to null in release.
     */
    private var videoCapture: VideoCapture? = null
    /**
     * Replaced by a new use case on every photo bind and set to null in release.
     */
    private var photoCapture: ImageCapture? = null
    /**
     * Set as soon as a recording is requested. It is cleared by stopRecording or, after a
     * recording error, by a reset posted to the main thread.
     */
    private var isRecording = false

    /**
     * Starts as the front camera. Every bind uses the current value, and only switchCamera changes
     * it.
     */
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
        private set

    /**
     * One thread handles all save callbacks, so results are delivered in order. release shuts it
     * down.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Holds the single Preview use case, built on first access and reused by every bind. The
     * surface provider set in bindCamera therefore stays on the same object.
     */
    private val imageCaptureLazy: Lazy<Preview> = lazy {
        buildImageCapture()
    }

    // region camera binding
    private fun bindImageCapture(onCameraError: () -> Unit, onSuccess: () -> Unit) {
        // unbindAll sits outside the try here. A failure there, including an uninitialized
        // cameraProvider, propagates to the caller instead of reaching onCameraError.
        photoCapture = ImageCapture.Builder().build()
        // Unbind use cases before rebinding
        cameraProvider.unbindAll()
        try {
            // Binds the Preview and the new ImageCapture together. onSuccess runs synchronously
            // only when binding succeeds; any exception is logged and reported through
            // onCameraError.
            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                getImageCapture(),
                photoCapture
            )
            onSuccess()
        } catch (e: Exception) {
            Timber.d("Image capture binding failed: $e")
            onCameraError()
        }
    }

    private fun bindVideoCapture(onCameraError: () -> Unit, onSuccess: () -> Unit) {
        // Follows the same flow as bindImageCapture but binds a VideoCapture. Here unbindAll is
        // inside the try, so its failures also reach onCameraError.
        videoCapture = VideoCapture.Builder().build()
        try {
            // Unbind use cases before rebinding
            cameraProvider.unbindAll()

            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                getImageCapture(),
                videoCapture
            )
            onSuccess()
        } catch (e: Exception) {
            Timber.d("Video capture binding failed: $e")
            onCameraError()
        }
    }

    private fun getImageCapture(): Preview {
        return imageCaptureLazy.value
    }

    private fun buildImageCapture(): Preview {
        return Preview.Builder().build()
    }

    // endregion

    // region video recording
    @SuppressLint("MissingPermission")
    private fun startRecording(onVideoRecorded: () -> Unit, onCameraError: () -> Unit) {
        // RecordingStorage chooses the output file, and the callbacks below arrive on
        // cameraExecutor.
        val file = recordings.newRecordingFile()
        val fileOptions = VideoCapture.OutputFileOptions.Builder(file).build()

        videoCapture?.startRecording(
            fileOptions,
            cameraExecutor,
            object : VideoCapture.OnVideoSavedCallback {
                override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
                    // onVideoSaved arrives on cameraExecutor, so onVideoRecorded is posted to run
                    // on the main thread.
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post { onVideoRecorded() }
                }

                override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                    Timber.e(cause)
                    // The flag reset is posted to the main thread, but onCameraError is called
                    // directly on the executor thread.
                    Handler(Looper.getMainLooper()).post { isRecording = false }
                    onCameraError()
                }

            })

        // Set right after the request is made, so a second recordVideo call returns early even
        // before recording has actually begun.
        isRecording = true
    }
    // endregion

    // region image capture
    private fun takePicture(onPhotoTaken: (String) -> Unit, onCameraError: () -> Unit) {
        // Names the JPEG by the current epoch milliseconds, inside the app's private files
        // directory.
        val file = File(
            previewView.context.filesDir,
            System.currentTimeMillis().toString() + ".jpg"
        )
        // Create output options object which contains the target file
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()

        // Uses the ImageCapture that bindImageCapture just built. Errors reach onCameraError on
        // the executor thread, while success is posted to the main thread as a file URI string for
        // the saved JPEG.
        photoCapture?.takePicture(
            outputOptions,
            cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exception: ImageCaptureException) {
                    Timber.e(exception)
                    onCameraError()
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post {
                        val uri = Uri.fromFile(file).toString()
                        onPhotoTaken(uri)
                    }
                }
            })
    }
    // endregion

    // region public functions
    fun bindCamera(onCameraError: () -> Unit) {
        // getInstance returns a future, so bindCamera returns before anything is bound. The
        // listener runs on the main executor once the provider is ready.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(previewView.context)
        cameraProviderFuture.addListener(
            {
                // get() does not block here because the listener fires only after the future has
                // completed.
                cameraProvider = cameraProviderFuture.get()

                // Unbind use cases before rebinding
                cameraProvider.unbindAll()
                try {
                    // Binds only the Preview, which drops any capture use case left from an
                    // earlier photo or recording. The surface provider is attached afterwards so
                    // that frames reach previewView.
                    cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        cameraSelector,
                        getImageCapture()
                    )
                    getImageCapture().setSurfaceProvider(previewView.surfaceProvider)
                } catch (e: Exception) {
                    Timber.d("Camera binding failed: $e")
                    onCameraError()
                }
            },
            ContextCompat.getMainExecutor(previewView.context)
        )
    }

    fun recordVideo(onVideoRecorded: () -> Unit, onCameraError: () -> Unit) {
        // Ignored while a recording is marked active. Otherwise it rebinds with a VideoCapture and
        // starts recording only if that binding succeeded.
        if (isRecording) return
        bindVideoCapture(onCameraError) {
            startRecording(onVideoRecorded, onCameraError)
        }
    }

    /**
     * Each photo rebinds with a new ImageCapture, replacing whatever was bound before, and the
     * capture starts only after binding succeeds.
     */
    fun takePhoto(onPhotoTaken: (String) -> Unit, onCameraError: () -> Unit) {
        bindImageCapture(onCameraError) {
            takePicture(onPhotoTaken, onCameraError)
        }
    }

    fun stopRecording() {
        // Stopping finishes the file, and CameraX then reports onVideoSaved or onError on the
        // executor. The flag is cleared immediately, without waiting for that report.
        videoCapture?.stopRecording()
        isRecording = false
    }

    fun switchCamera(onCameraError: () -> Unit) {
        // Flips front to back or back to front, then rebinds, which leaves only the Preview bound.
        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
            CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }
        bindCamera(onCameraError)
    }

    /**
     * Unbinds only if bindCamera's listener has assigned cameraProvider. After shutdown the
     * executor rejects further captures, so the controller cannot be reused.
     */
    fun release() {
        if (::cameraProvider.isInitialized) cameraProvider.unbindAll()
        // After this, stopRecording does nothing because of the null-safe call.
        videoCapture = null
        photoCapture = null
        cameraExecutor.shutdown()
        imageOptimizer.cancel()
    }
    // endregion

}
