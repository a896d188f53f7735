/*
 * Image analyzer that runs ML Kit face detection on each camera frame. When detection succeeds, it
 * also measures the frame's brightness and sends faces, brightness and frame size to the listener
 * as an AnalysisResult. Failures are only logged.
 */
package face.camera

import android.media.Image
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.scan.AnalysisResult
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import timber.log.Timber

class FaceAnalyzer(private val imageListener: (AnalysisResult) -> Unit) : ImageAnalysis.Analyzer {

    private val detector = FaceDetectorOptions.Builder()
        .setPerformanceMode(1)
        .setLandmarkMode(1)
        .build()

    private val faceDetector = FaceDetection.getClient(detector)

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image ?: return
        val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

        faceDetector.process(inputImage)
            .addOnSuccessListener { faces ->
                val brightness = computeBrightness(mediaImage)
                imageListener(
                    AnalysisResult(
                        faces,
                        brightness,
                        mediaImage.width.toFloat(),
                        mediaImage.height.toFloat(),
                    ),
                )
            }
            .addOnFailureListener { e -> Timber.e(e) }
            .addOnCompleteListener { imageProxy.close() }
    }

    // Average byte value of the first plane, scaled to 0..1
    private fun computeBrightness(image: Image): Float {
        val buffer = image.planes[0].buffer
        // Rewinding makes the sum start at the first byte, whatever the buffer's earlier position
        // was.
        buffer.rewind()
        var sum = 0
        while (buffer.hasRemaining()) {
            sum += buffer.get().toInt() and 0xFF
        }
        // After the loop the position equals the number of bytes read.
        val totalPixels = buffer.position()
        // The division is integer division, so the average is rounded down before scaling: a sum
        // of 300 over 4 bytes gives 75, then 75 / 255 ≈ 0.294.
        return (sum / totalPixels).toFloat() / 255f
    }

    companion object
}
