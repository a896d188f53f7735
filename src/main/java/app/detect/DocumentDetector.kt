package app.detect

import android.graphics.Bitmap
import android.graphics.PointF
import app.scan.ContourResult
import java.util.Collections
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import ts.a_2
import ts.b_2
import ts.c_2
import ts.d_2
import ts.e_2
import ts.f_2
import ts.g_2

/**
 * Finds a four-corner outline in a bitmap, and warps a bitmap to four given points.
 */
class DocumentDetector {

    companion object {
        /**
         * Detection runs on a copy whose larger side is scaled to this size.
         */
        private const val IMAGE_MAX_SIZE = 600.0

        /**
         * The arguments are swapped so the sort is descending, with the largest Imgproc.e value
         * first.
         */
        private fun compareContourArea(first: d_2, second: d_2): Int {
            return Imgproc.e(first).let { d1 ->
                Imgproc.e(second).let { d2 ->
                    d2.compareTo(d1)
                }
            }
        }

        private fun compareBySum(first: e_2, second: e_2): Int {
            return (first.a + first.b).compareTo(second.a + second.b)
        }

        private fun compareByDiff(first: e_2, second: e_2): Int {
            return (first.b - first.a).compareTo(second.b - second.a)
        }
    }

    // Find document edges in the image
    private fun findDocument(src: Mat): ContourResult? {
        val touchedLines = Mat()
        // This is the same object as src, so every step below overwrites the caller's Mat.
        val blurredImage = src
        Imgproc.d(blurredImage, blurredImage, g_2(5.0, 5.0))
        Core.g(blurredImage, blurredImage, 0.0, 255.0, 32)
        Imgproc.k(
            blurredImage,
            blurredImage,
            150.0,
            255.0,
            2
        )
        Core.g(blurredImage, blurredImage, 0.0, 255.0, 32)

        // From here on, results go into touchedLines instead of blurredImage.
        Imgproc.a(blurredImage, touchedLines, 200.0, 75.0)
        Imgproc.k(
            touchedLines,
            touchedLines,
            155.0,
            255.0,
            3
        )

        Imgproc.i(
            touchedLines,
            touchedLines,
            3,
            Mat(
                g_2(10.0, 10.0),
                a_2.a,
                f_2(255.0)
            ),
            e_2(-1.0, -1.0),
            1
        )
        val contourList: List<d_2>? = findContours(touchedLines)
        // This is null when no contours exist, and also when none of the top ten reduces to four
        // or five points.
        return if (contourList != null) findQuad(contourList) else null
    }

    private fun distance(p1: e_2, p2: e_2): Double {
        return sqrt(
            (p1.a - p2.a).pow(2.0) + (p1.b - p2.b).pow(2.0)
        )
    }


    /**
     * Returns up to ten hull contours, largest first, or null when there are none.
     */
    private fun findContours(inputMat: Mat): List<d_2>? {
        val hierarchy = Mat()
        val contours: MutableList<d_2> = java.util.ArrayList()
        Imgproc.g(
            inputMat, contours, hierarchy,
            1, 2
        )

        // Apply convex hull to contours
        val hullContours: MutableList<d_2> = java.util.ArrayList()
        // One hull object is refilled on every pass, so applyHull must read it before the next
        // contour overwrites it.
        val hull = b_2()
        for (i in contours.indices) {
            Imgproc.f(contours[i], hull)
            hullContours.add(applyHull(hull, contours.get(i)))
        }

        // applyHull has already copied the needed points into new d_2 objects, so the originals
        // are no longer used.
        for (contour in contours) {
            contour.o()
        }

        hull.o()
        hierarchy.o()

        // Return null if no contours are found
        if (hullContours.size == 0)
            return null

        // Sort contours based on area
        hullContours.sortWith(
            Comparator { first, second -> compareContourArea(first, second) }
        )

        // Return the top 10 largest contours
        return hullContours.subList(
            0,
            min(hullContours.size, 10)
        )
    }

    /**
     * The first contour that reduces to four or five points wins, so a larger outline beats a
     * smaller one.
     */
    private fun findQuad(contourList: List<d_2>): ContourResult? {
        for (contour2f in contourList) {
            val pointsCopy = contour2f.y()
            val curve = c_2(*pointsCopy)
            val arclen = Imgproc.c(
                curve,
                true
            )

            var approx_curve = c_2()
            // The tolerance is 2% of arclen, so an arclen of 1000 gives 20.
            Imgproc.b(
                curve,
                approx_curve,
                arclen * 0.02,
                true
            )
            val points = approx_curve.y()

            // Check if the contour is a quadrilateral
            if (approx_curve.p() == 4) {
                val ordered = orderCorners(points)
                return ContourResult(approx_curve, ordered)
            } else if (approx_curve.p() == 5) {
                // Checks all ten pairs of the five points, keeping the closest and the farthest
                // pair. Strict comparisons keep the first pair found when two are equal.
                var minDistance = Int.MAX_VALUE.toDouble()
                var farDistance = 0.0

                var closePoint1: e_2? = null
                var closePoint2: e_2? = null
                var farPoint1: e_2? = null
                var farPoint2: e_2? = null


                for (i in 0..3) {
                    for (i2 in i + 1..4) {
                        val distance = distance(points[i], points[i2])

                        if (distance < minDistance) {
                            minDistance = distance
                            closePoint1 = points[i]
                            closePoint2 = points[i2]
                        }

                        if (distance > farDistance) {
                            farDistance = distance
                            farPoint1 = points[i]
                            farPoint2 = points[i2]
                        }
                    }
                }


                // point1 is the point that belongs to neither pair.
                val point1 = (points.asList() - listOf(
                    closePoint1, closePoint2, farPoint1, farPoint2
                ))[0]

                // The close pair is merged into one corner, taking the min or max of each
                // coordinate depending on which side point1 lies. For example, a close pair at
                // (10,100) and (20,110) with point1 at (200,300) gives (10,100).
                val x2 = when {
                    (point1!!.a > closePoint1!!.a && point1.a > closePoint2!!.a && point1.b > closePoint1.b && point1.b > closePoint2.b) ->
                        e_2(
                            min(closePoint1.a, closePoint2.a),
                        min(closePoint1.b, closePoint2.b)
                    )

                    point1.a < closePoint1.a && point1.a < closePoint2!!.a && point1.b > closePoint1.b && point1.b > closePoint2.b ->
                        e_2(
                            max(closePoint1.a, closePoint2.a),
                            min(closePoint1.b, closePoint2.b)
                        )

                    point1.a < closePoint1.a && point1.a < closePoint2!!.a && point1.b < closePoint1.b && point1.b < closePoint2.b ->
                        e_2(
                            max(closePoint1.a, closePoint2.a),
                            max(closePoint1.b, closePoint2.b)
                        )

                    point1.a > closePoint1.a && point1.a > closePoint2!!.a && point1.b < closePoint1.b && point1.b < closePoint2.b ->
                        e_2(
                            min(closePoint1.a, closePoint2.a),
                            max(closePoint1.b, closePoint2.b)
                        )

                    else -> e_2(0.0, 0.0)
                }


                // The four points are point1, both far points and the merged corner.
                val newPoints =
                    arrayOf(point1, farPoint1!!, farPoint2!!, x2)

                val points = orderCorners(newPoints)
                val res = c_2()
                res.w(*points)
                approx_curve = res
                return ContourResult(approx_curve, points)
            }
        }
        return null
    }


    /**
     * hull holds indices into the contour's points, and the listed points are copied out in that
     * order.
     */
    private fun applyHull(hull: b_2, contour: d_2): d_2 {
        val hullIndices = hull.w()
        val hullPoints: MutableList<e_2> = java.util.ArrayList()
        val contourPoints = contour.z()

        for (index in hullIndices) {
            hullPoints.add(contourPoints[index])
        }

        val hullContour = d_2()
        hullContour.x(hullPoints)
        return hullContour
    }

    // Resize contour coordinates based on scale factor
    private fun resizeCorners(contour: c_2, factor: Double): c_2 {
        val points = contour.z()
        val resizedPoints: MutableList<e_2> = java.util.ArrayList()
        for (point in points) {
            resizedPoints.add(e_2(point.a * factor, point.b * factor))
        }
        val resizedContour = c_2()
        resizedContour.x(resizedPoints)
        return resizedContour
    }

    // Order corners: top-left, top-right, bottom-right, bottom-left
    private fun orderCorners(src: Array<e_2>): Array<e_2> {

        // For (0,0), (100,0), (100,50) and (0,50), the sums a+b are 0, 100, 150 and 50, and the
        // differences b−a are 0, −100, −50 and 50. This gives slot 0 = (0,0), slot 1 = (100,0),
        // slot 2 = (100,50) and slot 3 = (0,50).
        val corners = ArrayList(src.asList())
        val orderedCorners = arrayOfNulls<e_2>(4)
        val byDiff = Comparator<e_2> { a, b -> compareByDiff(a, b) }
        val bySum = Comparator<e_2> { a, b -> compareBySum(a, b) }

        orderedCorners[0] = Collections.min(corners, bySum)
        orderedCorners[2] = Collections.max(corners, bySum)
        orderedCorners[1] = Collections.min(corners, byDiff)
        orderedCorners[3] = Collections.max(corners, byDiff)

        return orderedCorners.map { it!! }.toTypedArray()
    }


    private fun matToBitmap(mat: Mat): Bitmap {
        // c() is used as the bitmap width and p() as its height.
        val result = Bitmap.createBitmap(mat.c(), mat.p(), Bitmap.Config.ARGB_8888)
        Utils.c(mat, result)
        return result
    }

    private fun bitmapToMat(bitmap: Bitmap): Mat {
        val tempMat = Mat(bitmap.height, bitmap.width, 0, f_2(4.0))
        // A mutable ARGB_8888 copy is converted, so the caller's bitmap is not handed over.
        Utils.a(
            bitmap.copy(Bitmap.Config.ARGB_8888, true),
            tempMat
        )
        return tempMat
    }

    private fun detectPaperCorners(bitmap: Bitmap): c_2? {
        val tempMat = bitmapToMat(bitmap)
        // If the larger of t() and j() is 1200, scale is 0.5, so both sides are halved and the
        // larger becomes 600.
        val scale = IMAGE_MAX_SIZE / max(tempMat.t(), tempMat.j())

        val newSize = g_2(
            tempMat.t() * scale,
            tempMat.j() * scale
        )
        val processedMat = Mat(newSize, tempMat.s())
        Imgproc.j(tempMat, processedMat, newSize)
        // Corners are multiplied by 1/scale (2.0 in the example above), so they are in the input
        // bitmap's coordinates.
        return findDocument(processedMat)?.contour?.let {
            resizeCorners(
                it,
                1.0f / scale
            )
        }
    }


    /**
     * A newly built c_2 replaces a null result. Each point's a becomes PointF x and b becomes
     * PointF y.
     */
    fun findCorners(tempBitmap: Bitmap): List<PointF> {
        val paperCornerMat = detectPaperCorners(tempBitmap)

        val corners = (paperCornerMat ?: c_2()).y().asList()
        val arr: MutableList<PointF> = ArrayList()
        for (i in corners.indices) {
            arr.add(
                PointF(
                    (corners[i].a).toFloat(),
                    (corners[i].b).toFloat()
                )
            )
        }
        return arr
    }

    /**
     * PerspectiveCorrector re-sorts the four points, so x1..y4 need not follow a fixed corner
     * order.
     */
    fun warpPerspective(
        bitmap: Bitmap,
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float,
        x4: Float,
        y4: Float
    ): Bitmap {
        val tempMat = bitmapToMat(bitmap)

        val points = c_2()
        points.w(
            e_2(x1.toDouble(), y1.toDouble()),
            e_2(x2.toDouble(), y2.toDouble()),
            e_2(x3.toDouble(), y3.toDouble()),
            e_2(x4.toDouble(), y4.toDouble())
        )

        val warpedMat = PerspectiveCorrector.correct(
            tempMat,
            points
        )
        return matToBitmap(warpedMat)

    }

}
