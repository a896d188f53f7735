/*
 * Runs a face capture screen on CameraX: it binds preview, face analysis and still capture to the
 * lifecycle owner, judges each analysed frame against the overlay's oval and saves a photo on
 * request. Analysis results pass from FaceAnalyzer through onAnalysisResult to processAnalysis.
 * That method maps the single face into preview pixels, derives a FrameQuality, updates the
 * overlay and calls the callbacks. The camera and the capture use case exist only after
 * startCamera's asynchronous binding, and one executor serves both analysis and saving until
 * release shuts it down.
 */
package app.camera

import vision.analysis.AnalysisResult
import vision.analysis.FlashMode
import vision.analysis.FrameQuality
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA
import androidx.camera.core.CameraSelector.DEFAULT_FRONT_CAMERA
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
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
import com.tallafen.visitor.ui.fragment.register.FaceRecognitionOverlay
import timber.log.Timber
import java.io.File
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.ceil

internal class FaceCameraController(
    private val previewView: PreviewView,
    private val overlay: FaceRecognitionOverlay,
    private val lifecycleOwner: LifecycleOwner,
    private val onFaceRecognizedCallback: FaceRecognizedCallback,
    private val onPhotoTakenCallback: PhotoTakenCallback,
    private val onFlashModeChangedCallback: FlashModeCallback
) {

    companion object

    private fun isFrontCamera(): Boolean {
        return cameraSelector == DEFAULT_FRONT_CAMERA
    }

    /**
     * Cycles OFF → ON → AUTO → OFF; any mode other than ON or AUTO becomes ON. Nothing changes
     * until a bound camera reports a flash unit.
     */
    fun toggleFlash() {
        if (isFlashSupported()) {
            var newFlashMode = FLASH_MODE_ON
            when (flashMode) {
                FLASH_MODE_ON -> newFlashMode = FLASH_MODE_AUTO
                FLASH_MODE_AUTO -> newFlashMode = FLASH_MODE_OFF
            }
            setFlashMode(newFlashMode)
        }
    }

    /**
     * When false, analysis results are dropped, and saved photos are still delivered but without
     * haptic feedback.
     */
    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    /**
     * ImageCapture calls this on the controller's executor, so both outcomes post to the main
     * looper before touching the controller's state or callbacks.
     */
    private class PhotoSaveCallback(
        private val file: File,
        private val controller: FaceCameraController
    ) : ImageCapture.OnImageSavedCallback {

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            Handler(Looper.getMainLooper()).post {
                deliverPhoto(file, controller)
            }
        }

        override fun onError(exception: ImageCaptureException) {
            Timber.e(exception)
            Handler(Looper.getMainLooper()).post {
                // Clearing the flag lets takePhoto retry after a failed save; a successful save
                // leaves it set, so later takePhoto calls return early.
                controller.capturing = false
            }
        }

        private fun deliverPhoto(file: File, controller: FaceCameraController) {
            val uri = Uri.fromFile(file)
            controller.onPhotoTakenCallback.onPhotoTaken(uri)
            if (controller.enabled) {
                controller.vibrate()
            }
        }
    }

    private val executor = Executors.newSingleThreadExecutor()

    private var cameraSelector = DEFAULT_FRONT_CAMERA
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    private var flashMode = FLASH_MODE_OFF

    private var faceInOval = false
    private var capturing = false
    private var enabled = true

    private val cameraFlashMode: FlashMode
        get() {
            return when(flashMode) {
                FLASH_MODE_ON -> FlashMode.ON
                FLASH_MODE_OFF -> FlashMode.OFF
                else -> FlashMode.AUTO
            }
        }

    private fun isFlashSupported(): Boolean {
        return camera?.cameraInfo?.hasFlashUnit() == true
    }

    private var errorCallback: FaceErrorCallback? = null

    /**
     * shutdown accepts no new tasks and the executor is never recreated, so nothing new can run on
     * it afterwards; the camera stays bound to the lifecycle owner.
     */
    fun release() {
        executor.shutdown()
    }

    /**
     * Maps the first face's bounding box from frame coordinates to preview pixels by fitting the
     * upright frame (buffer height as width) inside the view at one scale and centering it.
     * Example: a 640×480 buffer in a 1080×1920 view gives factors 2.25 and 3.0, so scale 2.25, a
     * 1080×1440 fitted area and offsets 0 and 240.
     */
    private fun mapFaceRect(previewView: PreviewView, result: AnalysisResult): RectF {
        val xScale = result.imageHeight
        val yScale = result.imageWidth
        val previewViewHeight = previewView.height.toFloat()
        val previewViewWidth = previewView.width.toFloat()
        val newXScaleFactor = previewViewWidth / xScale
        val newYScaleFactor = previewViewHeight / yScale
        val newScaleFactor = newXScaleFactor.coerceAtMost(newYScaleFactor)
        val xScaleBorder = ceil((xScale * newScaleFactor).toDouble()).toFloat()
        val yScaleBorder = ceil((yScale * newScaleFactor).toDouble()).toFloat()
        val xOffset = (previewViewWidth - xScaleBorder) / 2.0f
        val yOffset = (previewViewHeight - yScaleBorder) / 2.0f
        val centerPhoto = previewViewWidth / 2
        val faceRect = result.faces[0].boundingBox
        val faceRectF = RectF()
        // Left comes from the box's right edge and right from its left edge, so before mirroring
        // left is greater than right and the width is negative.
        faceRectF.left = faceRect.right * newScaleFactor + xOffset
        faceRectF.top = faceRect.top * newScaleFactor + yOffset
        faceRectF.right = faceRect.left * newScaleFactor + xOffset
        faceRectF.bottom = faceRect.bottom * newScaleFactor + yOffset

        // Front frames are mirrored about the view's center (x becomes 2·center − x), which puts
        // left below right again. With center 540, mapped left 700 and right 400 become 380 and
        // 680.
        if (isFrontCamera()) {
            val width = faceRectF.right - centerPhoto
            faceRectF.right = centerPhoto - width
            faceRectF.left = centerPhoto - faceRectF.left + centerPhoto
        }
        return faceRectF
    }

    /**
     * Only used when no face is found: a mean luma below 0.3 is TOO_DARK, above 0.8 is TOO_BRIGHT,
     * and anything else is NONE.
     */
    private fun checkLuminosity(luminosity: Float): FrameQuality {
        return when {
            luminosity < 0.3f -> FrameQuality.TOO_DARK
            luminosity > 0.8f -> FrameQuality.TOO_BRIGHT
            else -> FrameQuality.NONE
        }
    }

    private fun checkFacePosition(result: AnalysisResult): FrameQuality {
        val faceRect = mapFaceRect(previewView, result)
        val ovalRect = overlay.ovalRect
        // Order matters: a face inside the oval but too small is TOO_FAR, a face inside that is
        // large enough is NONE, and a face not fully inside is TOO_CLOSE.
        return when {
            isFaceWithinOval(faceRect, ovalRect) -> FrameQuality.TOO_FAR
            isFaceInsideOval(faceRect, ovalRect) -> FrameQuality.NONE
            else -> FrameQuality.TOO_CLOSE
        }
    }

    private fun setFlashMode(newFlashMode: Int) {
        flashMode = newFlashMode
        // With no capture use case bound yet, the stored mode is applied when bindCamera builds
        // the next one.
        imageCapture?.flashMode = flashMode
        onFlashModeChangedCallback.onFlashModeChanged(cameraFlashMode)
    }

    private fun isFaceWithinOval(faceRect: RectF, ovalRect: RectF): Boolean {
        return isFaceInsideOval(faceRect, ovalRect) && isFaceSizeAcceptable(faceRect, ovalRect)
    }

    /**
     * Runs on the main executor once the provider future completes, so get() returns without
     * waiting. Every call builds fresh use cases and a fresh FaceAnalyzer and unbinds everything
     * first, which is how switchCamera rebinds with the new selector.
     */
    private fun bindCamera(future: ListenableFuture<ProcessCameraProvider>) {
        val cameraProvider = future.get()

        val preview = Preview.Builder().build()
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(STRATEGY_KEEP_ONLY_LATEST)
            .build()
        analysis.setAnalyzer(executor, FaceAnalyzer { result -> onAnalysisResult(result) })
        val imageCapture = ImageCapture.Builder().setFlashMode(flashMode).build()
        this.imageCapture = imageCapture

        cameraProvider.unbindAll()
        try {
            camera = cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                analysis,
                imageCapture
            )
            preview.setSurfaceProvider(previewView.surfaceProvider)
        } catch (e: Exception) {
            // A binding failure is only logged and does not reach the caller.
            Timber.d("Camera binding failed: $e")
        }
    }

    /**
     * The branches follow mapFaceRect's edge order: front rects have left below right, while back
     * rects have them swapped. All comparisons are strict, so an edge touching the oval counts as
     * outside.
     */
    private fun isFaceInsideOval(faceRect: RectF, ovalRect: RectF): Boolean {
        return if (isFrontCamera())
            faceRect.bottom < ovalRect.bottom && faceRect.top > ovalRect.top &&
                    faceRect.left > ovalRect.left && faceRect.right < ovalRect.right
        else
            faceRect.bottom < ovalRect.bottom && faceRect.top > ovalRect.top &&
                    faceRect.right > ovalRect.left && faceRect.left < ovalRect.right
    }

    /**
     * True when the face is narrower than 70% of the oval or shorter than 60% of it; abs handles
     * the negative width of back-camera rects. Example: for an oval 600 wide, a face 400 wide
     * gives 400 < 420, so true.
     */
    private fun isFaceSizeAcceptable(faceRect: RectF, ovalRect: RectF): Boolean {
        val smallerWidth = abs(faceRect.width()) < 0.7f * ovalRect.width()
        val smallerHeight = abs(faceRect.height()) < 0.6f * ovalRect.height()
        return smallerWidth || smallerHeight
    }

    private fun createPhotoFile(): File {
        return File(previewView.context.externalCacheDir, "faceRecognition.jpg")
    }

    private fun vibrate() {
        previewView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }

    private fun setFaceInOval(isFaceInOval: Boolean) {
        if (faceInOval != isFaceInOval) {
            faceInOval = isFaceInOval
            overlay.setActive(isFaceInOval)
        }
    }

    /**
     * Zero faces checks brightness, one face checks position, and two or more is TOO_MANY_FACES.
     */
    private fun processAnalysis(result: AnalysisResult) {
        val count = result.faces.size
        val quality = when(count) {
            0 -> checkLuminosity(result.luminosity)
            1 -> checkFacePosition(result)
            else -> FrameQuality.TOO_MANY_FACES
        }
        // A frame counts only with exactly one face and NONE. Zero faces in good light also yields
        // NONE, which still reaches the error callback but never counts.
        val isFaceInOval = count == 1 && quality == FrameQuality.NONE
        setFaceInOval(isFaceInOval)
        if (isFaceInOval) {
            // Fires on every qualifying frame, while the overlay is only told about changes.
            onFaceRecognizedCallback.onFaceRecognized()
        }
        errorCallback?.onError(quality)
    }

    private fun onAnalysisResult(result: AnalysisResult) {
        if (!enabled) {
            return
        }
        processAnalysis(result)
    }

    fun startCamera() {
        val future = ProcessCameraProvider.getInstance(previewView.context)
        future.addListener(
            { bindCamera(future) }, ContextCompat.getMainExecutor(previewView.context)
        )
    }

    fun setErrorCallback(errorCallback: FaceErrorCallback) {
        this.errorCallback = errorCallback
    }

    fun switchCamera() {
        val isFrontCamera = isFrontCamera()
        // Flash is set back to OFF, and its callback fires, before startCamera rebinds with the
        // new selector.
        cameraSelector = if (isFrontCamera) DEFAULT_BACK_CAMERA else DEFAULT_FRONT_CAMERA
        setFlashMode(FLASH_MODE_OFF)
        startCamera()
    }

    fun takePhoto() {
        // Set before takePicture so that calls made during a save return early.
        if (capturing) {
            return
        }

        capturing = true
        val file = createPhotoFile()
        imageCapture?.takePicture(
            OutputFileOptions.Builder(file).build(),
            executor,
            PhotoSaveCallback(file, this)
        )
    }

}
