/*
 * Runs ML Kit face detection on each CameraX analysis frame and hands the listener the faces, the
 * frame's mean brightness and its buffer size. Detection is asynchronous: the result is built in
 * the success listener, and the frame is closed only when the task completes.
 */
package app.camera

import vision.analysis.AnalysisResult
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import timber.log.Timber

internal class FaceAnalyzer(
    private val imageListener: (AnalysisResult) -> Unit
) : ImageAnalysis.Analyzer {

    companion object

    private val options = FaceDetectorOptions.Builder()
        .e(1)
        .c(1)
        .build()
    private val faceDetector = FaceDetection.getClient(options)

    /**
     * Averages plane 0 (luma in YUV frames) onto a 0–1 scale. The average is integer-divided
     * first, so bytes 10, 20, 30 and 41 sum to 101, average to 25 and give about 0.098.
     */
    private fun getLuminosity(image: Image): Float {
        val buffer = image.planes[0].buffer
        buffer.rewind()
        val data = ByteArray(buffer.remaining())
        buffer.get(data)
        var sum = 0
        for (i in data.indices) {
            sum += data[i].toInt() and 255
        }
        return sum / data.size / 255.0f
    }

    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            val frame = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            faceDetector.process(frame)
                .addOnSuccessListener { faces ->
                    val result = AnalysisResult(
                        faces,
                        getLuminosity(mediaImage),
                        mediaImage.width.toFloat(),
                        mediaImage.height.toFloat()
                    )
                    imageListener(result)
                }
                .addOnFailureListener { e -> Timber.e(e) }
                .addOnCompleteListener { imageProxy.close() }
        }
    }

}
