/*
 * Drives CameraX for one screen: a preview tied to the given lifecycle owner, plus photo capture
 * and video recording on demand. startCamera must run first, because its main-thread listener
 * assigns the cameraProvider that every later bind uses. takePhoto and recordVideo each rebind
 * from scratch: they unbind everything, then bind the shared preview with a fresh ImageCapture or
 * VideoCapture, so only one capture use case is bound at a time. Capture results run on
 * cameraExecutor and come back through PhotoSaveCallback and VideoRecordCallback. release shuts
 * down that executor, which is never recreated.
 */
package app.camera

import android.annotation.SuppressLint
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.image.ImageOptimizer
import capture.Recordings
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

class CameraController(
    private val previewView: PreviewView,
    private val lifecycleOwner: LifecycleOwner,
    private val recordings: Recordings,
    private val imageOptimizer: ImageOptimizer,
) {
    private var imageCapture: ImageCapture? = null
    /**
     * Assigned only when the provider future completes, so capturing before
     * startCamera has finished throws.
     */
    private lateinit var cameraProvider: ProcessCameraProvider
    private var videoCapture: VideoCapture<Recorder>? = null
    private var recording: Recording? = null
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Stops recordVideo from starting a second recording; startRecording sets it and only
     * stopRecording clears it.
     */
    private var isRecording = false
    /**
     * Starts on the front camera; switchCamera toggles it and every bind reads it.
     */
    private var lensFacing: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
    /**
     * One Preview instance is reused across all rebinds, so the surface provider set in
     * startCamera stays attached when capture use cases are rebound.
     */
    private val previewUseCaseLazy = lazy { androidx.camera.core.Preview.Builder().build() }
    private val previewUseCase
        get() = previewUseCaseLazy.value

    fun startCamera(
        onCameraError: () -> Unit,
    ) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(previewView.context)

        // The provider arrives asynchronously, and this listener runs on the main executor, so
        // binding happens on the main thread.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // Clears any earlier binding, so a repeat call (as from switchCamera) leaves only the
            // preview bound, on the newly chosen lens.
            cameraProvider.unbindAll()
            try {
                cameraProvider.bindToLifecycle(lifecycleOwner, lensFacing, previewUseCase)
                previewUseCase.setSurfaceProvider(previewView.surfaceProvider)
            } catch (exc: Exception) {
                Timber.d("Camera binding failed: $exc")
                onCameraError()
            }
        }, ContextCompat.getMainExecutor(previewView.context))
    }

    fun switchCamera(
        onCameraError: () -> Unit,
    ) {
        // Any selector other than the default front camera switches to front; from the initial
        // front state this gives back, then front again.
        lensFacing = if (lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA) {
            CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }
        // Rebinding through startCamera drops any capture use case, so the next photo or video
        // binds its own again.
        startCamera(
            onCameraError = onCameraError,
        )
    }

    /**
     * withAudioEnabled needs the audio-recording permission, which lint would otherwise flag here.
     */
    @SuppressLint("MissingPermission")
    private fun startRecording(
        onVideoRecorded: () -> Unit,
        onCameraError: () -> Unit,
    ) {
        val mediaDir = recordings.newFile()

        val outputOptions = FileOutputOptions.Builder(mediaDir).build()

        // Each safe call gives null if videoCapture is null, which leaves recording null.
        recording = videoCapture?.output
            ?.prepareRecording(previewView.context, outputOptions)
            ?.withAudioEnabled()
            ?.start(
                cameraExecutor,
                VideoRecordCallback(
                    onVideoRecorded = onVideoRecorded,
                    onCameraError = onCameraError
                )
            )
        isRecording = true
    }

    fun recordVideo(
        onVideoRecorded: () -> Unit,
        onCameraError: () -> Unit,
    ) {
        // A call while a recording runs is ignored instead of rebinding mid-recording.
        if (isRecording) return

        bindVideoCapture(
            onFailure = onCameraError,
            onSuccess = {
                startRecording(onVideoRecorded, onCameraError)
            }
        )
    }

    private fun bindVideoCapture(
        onFailure: () -> Unit,
        onSuccess: () -> Unit,
    ) {
        // A new Recorder-backed VideoCapture is built on each call and replaces the previous one.
        videoCapture = VideoCapture.withOutput(Recorder.Builder().build())
        try {
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                lensFacing,
                previewUseCase,
                videoCapture
            )
            // onSuccess runs only after the bind succeeded, so startRecording uses the
            // VideoCapture just bound.
            onSuccess()
        } catch (exc: Exception) {
            Timber.d("Video capture binding failed: $exc")
            onFailure()
        }
    }

    fun takePhoto(
        onPhotoTaken: (String) -> Unit,
        onCameraError: () -> Unit,
    ) {
        bindImageCapture(
            onFailure = onCameraError,
            onSuccess = {
                capturePhoto(
                    onPhotoTaken = onPhotoTaken,
                    onCameraError = onCameraError,
                )
            }
        )
    }

    private fun bindImageCapture(
        onFailure: () -> Unit,
        onSuccess: () -> Unit,
    ) {
        // A fresh ImageCapture replaces any previous one, and binding it with the preview unbinds
        // any VideoCapture.
        imageCapture = ImageCapture.Builder().build()
        cameraProvider.unbindAll()
        try {
            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                lensFacing,
                previewUseCase,
                imageCapture,
            )
            onSuccess()
        } catch (exc: Exception) {
            Timber.d("Image capture binding failed: $exc")
            onFailure()
        }
    }

    fun stopRecording() {
        // Stopping makes CameraX finalize the file and send the Finalize event to
        // VideoRecordCallback.
        recording?.stop()
        recording = null
        isRecording = false
    }

    private fun capturePhoto(
        onPhotoTaken: (String) -> Unit,
        onCameraError: () -> Unit,
    ) {

        // The file is named by the current epoch milliseconds in app-private storage; a capture at
        // millisecond 1234 writes filesDir/1234.jpg.
        val photoFile = File(
            previewView.context.filesDir,
            "${System.currentTimeMillis()}.jpg"
        )

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        imageCapture?.takePicture(
            outputOptions,
            cameraExecutor,
            PhotoSaveCallback(photoFile, onPhotoTaken, onCameraError)
        )
    }

    fun release() {
        // The check avoids reading the lateinit provider when startCamera's listener never ran.
        if (::cameraProvider.isInitialized) cameraProvider.unbindAll()
        videoCapture = null
        imageCapture = null
        cameraExecutor.shutdown()
        imageOptimizer.dispose()
    }

    fun getLensFacing(): CameraSelector {
        return lensFacing
    }
}
