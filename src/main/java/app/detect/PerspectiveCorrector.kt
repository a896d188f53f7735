package app.detect

import kotlin.math.sqrt
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import ts.c_2
import ts.e_2
import ts.g_2

object PerspectiveCorrector {

    /**
     * Straight-line length between two points.
     */
    private fun distance(p1: e_2, p2: e_2): Double {
        val dx = p2.a - p1.a
        val dy = p2.b - p1.b
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * With no points, n is 0 and both averages come out NaN.
     */
    private fun centroid(points: c_2): e_2 {
        val p = points.z()
        val n = p.size
        var x = 0.0
        var y = 0.0
        for (pt in p) {
            x += pt.a
            y += pt.b
        }

        return e_2(
            x / n, y / n
        )
    }

    /**
     * The corners follow sortCorners' order, top-left, top-right, bottom-right, bottom-left, so
     * each source corner maps to its matching image corner.
     */
    private fun imageCorners(image: Mat): c_2 {
        val cnrs = c_2()
        cnrs.w(
            e_2(0.0, 0.0),
            e_2(image.c().toDouble(), 0.0),
            e_2(
                image.c().toDouble(),
                image.p().toDouble()
            ),
            e_2(0.0, image.p().toDouble())
        )
        return cnrs
    }

    private fun computeTargetSize(corners: c_2): g_2 {
        // ordered points in clockwise manner starting from 0 on top left, to align with original image corner when using getPerspectiveTransform
        val points = corners.y()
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

        return g_2(
            e_2(
                maxWidth,
                maxHeight
            )
        )
    }

    /**
     * Points are split by the centroid's b, and a point level with it counts as bottom. Each side
     * needs at least two points, because only top[0..1] and bottom[0..1] are read.
     */
    private fun sortCorners(corners: c_2): c_2 {
        val center = centroid(corners)
        val points = corners.z()

        val top: MutableList<e_2> = mutableListOf()
        val bottom: MutableList<e_2> = mutableListOf()

        for (point in points) {
            if (point.b < center.b) {
                top.add(point)
            } else {
                bottom.add(point)
            }
        }

        // For (0,0), (100,10), (90,60) and (5,50), the centroid b is 30. That gives tl (0,0), tr
        // (100,10), br (90,60) and bl (5,50).
        val tl = if (top[0].a > top[1].a) top[1] else top[0]
        val tr = if (top[0].a > top[1].a) top[0] else top[1]
        val bl = if (bottom[0].a > bottom[1].a) bottom[1] else bottom[0]
        val br = if (bottom[0].a > bottom[1].a) bottom[0] else bottom[1]

        val r = c_2()
        r.w(tl, tr, br, bl)
        return r
    }

    fun correct(src: Mat, corners: c_2): Mat {

        val sortedCorners = sortCorners(corners)

        // Calculate dimensions of the corrected quadrilateral
        val targetSize = computeTargetSize(sortedCorners)

        // duplicate must exist before M is computed, because imageCorners takes its destination
        // rectangle from this Mat's size.
        val duplicate = Mat.u(
            targetSize, src.s()
        )

        // Calculate the transformation matrix
        val M = Imgproc.h(sortedCorners, imageCorners(duplicate))

        // Apply the perspective transformation
        Imgproc.l(src, duplicate, M, targetSize)

        return duplicate
    }
}
