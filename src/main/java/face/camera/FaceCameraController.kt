/*
 * Runs a CameraX session that shows a preview, passes frames to a FaceAnalyzer and can save a
 * still photo to the external cache. startCamera binds the preview, analysis and capture use cases
 * for the selected lens. Each analysis result goes through handleAnalysisResult, which picks a
 * FrameFeedback from the face count, the luminosity and the mapped face box compared with the
 * overlay's oval, then toggles the overlay and notifies the listeners. Lens choice and flash mode
 * live in fields, so every rebind reapplies them. Analysis and photo saving share one
 * single-thread executor, and photo results are posted to the main looper before they reach the
 * caller.
 */
package face.camera

import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.scan.AnalysisResult
import app.scan.FlashMode
import app.scan.FrameFeedback
import com.tallafen.visitor.ui.fragment.register.FaceRecognitionOverlay
import java.io.File
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min
import timber.log.Timber

/**
 * The three constructor listeners receive face-aligned events, saved photo URIs and flash mode
 * changes; the per-frame feedback listener is optional and is set separately.
 */
internal class FaceCameraController(
    private val previewView: PreviewView,
    private val overlay: FaceRecognitionOverlay,
    private val lifecycleOwner: LifecycleOwner,
    private val onFaceRecognizedCallback: FaceRecognizedListener,
    private val onPhotoTakenCallback: PhotoTakenListener,
    private val onFlashModeChangedCallback: FlashModeListener
) {
    /**
     * Receives the FrameFeedback of every analysed frame, NONE included, and stays null until
     * setErrorCallback is called.
     */
    private var errorCallback: ScanResultListener? = null
    /**
     * One background thread shared by the analyzer and the photo-saved callback, so frames and
     * save results are handled one at a time.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Null until binding succeeds; hasFlash reads its cameraInfo, so toggleFlash does nothing
     * before then.
     */
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
    /**
     * Last value pushed to the overlay, so setOverlayActive writes to the overlay only when the
     * value changes.
     */
    private var overlayActive: Boolean = false
    /**
     * Set when a capture starts and cleared on a capture error, so a second takePicture is refused
     * while the flag is set.
     */
    private var photoInProgress: Boolean = false
    /**
     * Applied when ImageCapture is built, so a rebind keeps the mode; switchCamera resets it to
     * OFF.
     */
    private var flashMode: Int = ImageCapture.FLASH_MODE_OFF
    /**
     * When false, analysis results are dropped and no haptic follows a saved photo, but capture
     * itself still runs.
     */
    private var enabled = true

    /**
     * Remember to cleanup any resources
     */
    fun release() {
        // shutdown lets queued tasks finish but rejects new ones, so analysis and capture
        // callbacks stop arriving afterwards.
        executor.shutdown()
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Set up camera and start listening to image frames
     */
    fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(previewView.context)

        cameraProviderFuture.addListener(
            {
                // The listener runs on the main executor only after the future completes, so get()
                // returns without blocking.
                val cameraProvider = cameraProviderFuture.get()

                // Preview
                val preview = Preview
                    .Builder()
                    .build()

                // Image analysis - pipes frames for face detection
                val imageAnalysis = ImageAnalysis
                    .Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also {
                        // Because only the latest frame is kept, frames that arrive while this
                        // thread is busy are dropped and feedback reflects the newest frame.
                        it.setAnalyzer(
                            executor,
                            FaceAnalyzer {
                                if (enabled) handleAnalysisResult(it)
                            }
                        )
                    }

                // Image capture use case
                imageCapture = ImageCapture.Builder()
                    .setFlashMode(flashMode)
                    .build()

                // Releases the use cases from an earlier call, which lets switchCamera rebind with
                // the other selector.
                cameraProvider.unbindAll()

                try {
                    // Binding throws when no camera matches the selector; the exception is only
                    // logged, and camera keeps its earlier value.
                    camera = cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        cameraSelector,
                        preview,
                        imageAnalysis,
                        imageCapture
                    )

                    preview.setSurfaceProvider(previewView.surfaceProvider)
                } catch (exc: Exception) {
                    Timber.d("Camera binding failed: $exc")
                }
            },
            ContextCompat.getMainExecutor(previewView.context)
        )
    }

    fun setErrorCallback(errorCallback: ScanResultListener) {
        this.errorCallback = errorCallback
    }

    fun switchCamera() {
        // Alternates between the default front and back selectors; flash is set to OFF and
        // reported before startCamera rebinds.
        cameraSelector = if (isFrontCamera()) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
        setFlashMode(ImageCapture.FLASH_MODE_OFF)

        startCamera()
    }

    fun takePhoto() {
        if (photoInProgress) {
            return
        }
        photoInProgress = true

        val file = getPhotoFile()
        // Create output options object which contains the file
        val outputOptions = ImageCapture.OutputFileOptions
            .Builder(file)
            .build()

        // Set up image capture listener, which is triggered after photo has been taken
        imageCapture?.takePicture(
            outputOptions,
            executor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Timber.e(exc)
                    // This callback runs on executor, so the flag reset is posted to the main
                    // thread.
                    Handler(Looper.getMainLooper()).post { photoInProgress = false }
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // Posting moves delivery of the URI to the main thread; the path is the same
                    // for every capture, so each new photo replaces the last.
                    Handler(Looper.getMainLooper())
                        .post {
                            val uri = Uri.fromFile(file)
                            onPhotoTakenCallback.onPhotoTaken(uri)

                            if (enabled) performHaptic()
                        }
                }
            }
        )
    }

    private fun getPhotoFile() = File(
        previewView.context.externalCacheDir,
        "faceRecognition.jpg"
    )

    /**
     * Maps the first face box from analysis image coordinates to PreviewView pixels, treating
     * image width as the preview's vertical axis and scaling by the smaller ratio. Example: a
     * 1080x1920 preview and a 640-wide, 480-high image give ratios 2.25 and 3.0, so scale is 2.25,
     * leftMargin is 0 and topMargin is (1920-1440)/2 = 240; a box with left 100 and right 300 maps
     * to left 675 and right 225, and on the front camera to 405 and 855 after mirroring around x
     * 540.
     */
    private fun mapFaceRect(preview: PreviewView, analysisResult: AnalysisResult): RectF {
        // Find image to PreviewView scale factor
        val previewHeight = preview.height
        val previewWidth = preview.width
        val inputImageHeight = analysisResult.imageHeight
        val inputImageWidth = analysisResult.imageWidth
        val previewToImageRatio = previewWidth / inputImageHeight.toFloat()
        val imageToPreviewRatio = previewHeight / inputImageWidth.toFloat()
        val scale = min(previewToImageRatio, imageToPreviewRatio)

        // Top and left margins can be non-zero when image scaled to PreviewView
        val leftMargin = (previewWidth - ceil(inputImageHeight * scale)) / 2
        val topMargin = (previewHeight - ceil(inputImageWidth * scale)) / 2

        val previewCenterX = previewWidth / 2f

        // Only reached when exactly one face was found, so index 0 exists.
        val faceRect = analysisResult.faces[0].boundingBox
        // The left and right edges are filled from the opposite box edges, so a back-camera box
        // ends with left greater than right; isFaceInsideOval and isFaceSmall allow for this.
        val cameraRect = RectF()

        // Match bounding box
        cameraRect.left = leftMargin + faceRect.right * scale
        cameraRect.top = topMargin + faceRect.top * scale
        cameraRect.right = leftMargin + faceRect.left * scale
        cameraRect.bottom = topMargin + faceRect.bottom * scale

        // Flip horizontally for front camera
        if (isFrontCamera()) {
            // Mirroring around the preview centre swaps the edges back, so a front-camera box has
            // left less than right.
            cameraRect.left = previewCenterX + (previewCenterX - cameraRect.left)
            cameraRect.right = previewCenterX - (cameraRect.right - previewCenterX)
        }

        return cameraRect
    }

    private fun isFrontCamera() = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA

    private fun performHaptic() {
        previewView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }

    /**
     * Runs on the analyzer thread for each frame while enabled; onFaceRecognized fires on every
     * qualifying frame, not only the first.
     */
    private fun handleAnalysisResult(analysisResult: AnalysisResult) {
        // Here we determine whether the face is in frame and within the circle
        // Then change overlay and report the feedback
        val feedback = when (analysisResult.faces.size) {
            // With no face only lighting is judged, so a well-lit empty frame yields NONE but
            // never activates the overlay.
            0 -> checkLuminosity(analysisResult.luminosity)
            1 -> checkFacePosition(analysisResult)
            else -> FrameFeedback.TOO_MANY_FACES
        }

        // The face is aligned when exactly one face is found with no feedback
        val overlayActive = analysisResult.faces.size == 1
                && feedback == FrameFeedback.NONE
        setOverlayActive(overlayActive)

        if (overlayActive) {
            onFaceRecognizedCallback.onFaceRecognized()
        }

        errorCallback?.onScanResult(feedback)
    }

    private fun checkFacePosition(analysisResult: AnalysisResult): FrameFeedback {
        val faceRect = mapFaceRect(previewView, analysisResult)
        val ovalRect = overlay.ovalRect

        // Order matters: a box inside the oval that is also small gives TOO_FAR, inside and large
        // enough gives NONE, and any box not fully inside gives TOO_CLOSE.
        return when {
            isFaceAligned(faceRect, ovalRect) -> FrameFeedback.TOO_FAR
            isFaceInsideOval(faceRect, ovalRect) -> FrameFeedback.NONE
            else -> FrameFeedback.TOO_CLOSE
        }
    }

    private fun isFaceAligned(faceRect: RectF, ovalRect: RectF): Boolean {
        return isFaceInsideOval(faceRect, ovalRect) && isFaceSmall(faceRect, ovalRect)
    }

    private fun isFaceSmall(faceRect: RectF, ovalRect: RectF): Boolean {
        val widthRatio = 0.70f
        val heightRatio = 0.60f
        // abs is needed because back-camera boxes have a negative width(). Either test alone
        // counts as small: width under 70% of the oval's width or height under 60% of its height.
        return abs(faceRect.width()) < ovalRect.width() * widthRatio
                || abs(faceRect.height()) < ovalRect.height() * heightRatio
    }

    private fun isFaceInsideOval(faceRect: RectF, ovalRect: RectF): Boolean {
        return if (isFrontCamera()) {
            faceRect.bottom < ovalRect.bottom
                    && faceRect.top > ovalRect.top
                    && faceRect.left > ovalRect.left
                    && faceRect.right < ovalRect.right
        } else {
            // Back-camera boxes have left and right swapped, so the horizontal tests compare
            // against the opposite edges.
            faceRect.bottom < ovalRect.bottom
                    && faceRect.top > ovalRect.top
                    && faceRect.right > ovalRect.left
                    && faceRect.left < ovalRect.right
        }
    }

    @Suppress("MagicNumber")
    private fun checkLuminosity(luminosity: Float) = when {
        // Values below 0.3 give TOO_DARK and values above 0.8 give TOO_BRIGHT; the bounds
        // themselves give NONE.
        luminosity < 0.3f -> FrameFeedback.TOO_DARK
        luminosity > 0.8f -> FrameFeedback.TOO_BRIGHT
        else -> FrameFeedback.NONE
    }

    private fun setOverlayActive(active: Boolean) {
        if (overlayActive != active) {
            overlayActive = active
            overlay.active = active
        }
    }

    fun toggleFlash() {
        if (hasFlash()) {
            // Cycles OFF to ON to AUTO and back to OFF; any unexpected value also goes to OFF.
            val newFlashMode = when (flashMode) {
                ImageCapture.FLASH_MODE_ON -> ImageCapture.FLASH_MODE_AUTO
                ImageCapture.FLASH_MODE_OFF -> ImageCapture.FLASH_MODE_ON
                else -> ImageCapture.FLASH_MODE_OFF
            }

            setFlashMode(newFlashMode)
        }
    }

    private fun setFlashMode(flashMode: Int) {
        this.flashMode = flashMode
        // Before binding, imageCapture is null, so only the field changes and the next
        // ImageCapture build applies it; the listener is notified either way.
        imageCapture?.setFlashMode(flashMode)
        onFlashModeChangedCallback.onFlashModeChanged(toCameraFlashMode())
    }

    /**
     * Any mode other than ON or OFF is reported as AUTO.
     */
    private fun toCameraFlashMode() = when (flashMode) {
        ImageCapture.FLASH_MODE_ON -> FlashMode.ON
        ImageCapture.FLASH_MODE_OFF -> FlashMode.OFF
        else -> FlashMode.AUTO
    }

    /**
     * False until a camera has been bound.
     */
    private fun hasFlash() = camera?.cameraInfo?.hasFlashUnit() ?: false
}
