/*
 * Pairs an OpenCV contour of float points with a private array of nullable points.
 */
package vision.analysis

import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point

class FaceContour(
    val contour: MatOfPoint2f,
    private val points: Array<Point?>
)
