package app.detect

import kotlin.math.sqrt
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Size

object PerspectiveCorrector {

    /**
     * Straight-line length between two points.
     */
    private fun distance(p1: Point, p2: Point): Double {
        val dx = p2.x - p1.x
        val dy = p2.y - p1.y
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * With no points, n is 0 and both averages come out NaN.
     */
    private fun centroid(points: MatOfPoint2f): Point {
        val p = points.toArray()
        val n = p.size
        var x = 0.0
        var y = 0.0
        for (pt in p) {
            x += pt.x
            y += pt.y
        }

        return Point(
            x / n, y / n
        )
    }

    /**
     * The corners follow sortCorners' order, top-left, top-right, bottom-right, bottom-left, so
     * each source corner maps to its matching image corner.
     */
    private fun imageCorners(image: Mat): MatOfPoint2f {
        val cnrs = MatOfPoint2f()
        cnrs.fromArray(
            Point(0.0, 0.0),
            Point(image.cols().toDouble(), 0.0),
            Point(
                image.cols().toDouble(),
                image.rows().toDouble()
            ),
            Point(0.0, image.rows().toDouble())
        )
        return cnrs
    }

    private fun computeTargetSize(corners: MatOfPoint2f): Size {
        // ordered points in clockwise manner starting from 0 on top left, to align with original image corner when using getPerspectiveTransform
        val points = corners.toArray()
        // Width and height are the means of opposite sides, so sides of 100 and 80 give 90.
        val widthA = distance(
            points[0],
            points[1]
        )
        val heightA = distance(
            points[1],
            points[2]
        )
        val widthB = distance(
            points[2],
            points[3]
        )
        val heightB = distance(
            points[3],
            points[0]
        )

        val maxWidth = (widthA + widthB) / 2
        val maxHeight = (heightA + heightB) / 2

        return Size(
            Point(
                maxWidth,
                maxHeight
            )
        )
    }

    /**
     * The two points with the smallest b count as top and the rest as bottom. Each side
     * needs at least two points, because only top[0..1] and bottom[0..1] are read.
     */
    private fun sortCorners(corners: MatOfPoint2f): MatOfPoint2f {
        val points = corners.toArray()

        val top: MutableList<Point> = mutableListOf()
        val bottom: MutableList<Point> = mutableListOf()

        for (point in points.sortedBy { it.y }) {
            if (top.size < 2) {
                top.add(point)
            } else {
                bottom.add(point)
            }
        }

        // For (0,0), (100,10), (90,60) and (5,50), the two smallest b are 0 and 10. That gives tl
        // (0,0), tr (100,10), br (90,60) and bl (5,50).
        val tl = if (top[0].x > top[1].x) top[1] else top[0]
        val tr = if (top[0].x > top[1].x) top[0] else top[1]
        val bl = if (bottom[0].x > bottom[1].x) bottom[1] else bottom[0]
        val br = if (bottom[0].x > bottom[1].x) bottom[0] else bottom[1]

        val r = MatOfPoint2f()
        r.fromArray(tl, tr, br, bl)
        return r
    }

    fun correct(src: Mat, corners: MatOfPoint2f): Mat {

        val sortedCorners = sortCorners(corners)

        // Calculate dimensions of the corrected quadrilateral
        val targetSize = computeTargetSize(sortedCorners)

        // duplicate must exist before M is computed, because imageCorners takes its destination
        // rectangle from this Mat's size.
        val duplicate = Mat.zeros(
            targetSize, src.type()
        )

        // Calculate the transformation matrix
        val M = Imgproc.getPerspectiveTransform(sortedCorners, imageCorners(duplicate))

        // Apply the perspective transformation
        Imgproc.warpPerspective(src, duplicate, M, targetSize)

        return duplicate
    }
}
