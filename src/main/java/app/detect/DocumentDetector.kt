/*
 * Finds a document's four corners in a Bitmap with OpenCV and flattens a chosen quadrilateral into
 * an upright Bitmap. findCorners shrinks the image so its longer side is 600. findDocument then
 * blurs, normalizes and thresholds it, finds Canny edges and runs one morphology pass.
 * findContours keeps the ten largest convex hulls, and findQuad takes the first one, largest
 * first, that simplifies to four corners, or rebuilds four from five. Those corners are scaled
 * back to the input's size. warpPerspective works on its own: it takes four corners from the
 * caller and hands them to PerspectiveCorrector.correct.
 */
package app.detect

import android.graphics.Bitmap
import android.graphics.PointF
import app.scan.ContourResult
import java.util.Collections
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import org.opencv.core.CvType
import org.opencv.core.MatOfInt
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.core.Size

class DocumentDetector {

    companion object {
        init {
            // The app's OpenCV native library, loaded once before the first Mat is made.
            OpenCVLoader.initLocal()
        }

        /**
         * Target length of the longer image side during detection, so edge and contour work runs
         * on a small image whatever the camera resolution.
         */
        private const val IMAGE_MAX_SIZE = 600.0

        /**
         * The arguments are swapped so the sort is descending, with the largest Imgproc.contourArea
         * value first.
         */
        private fun compareContourArea(first: MatOfPoint, second: MatOfPoint): Int {
            return Imgproc.contourArea(first).let { d1 ->
                Imgproc.contourArea(second).let { d2 ->
                    d2.compareTo(d1)
                }
            }
        }

        /**
         * Smallest x + y is the top-left corner and largest is bottom-right, as used by
         * orderCorners.
         */
        private fun compareBySum(first: Point, second: Point): Int {
            return (first.x + first.y).compareTo(second.x + second.y)
        }

        /**
         * Compares y - x: the smallest is top-right and the largest is bottom-left.
         */
        private fun compareByDiff(first: Point, second: Point): Int {
            return (first.y - first.x).compareTo(second.y - second.x)
        }
    }

    // Find document edges in the image
    private fun findDocument(src: Mat): ContourResult? {
        val touchedLines = Mat()
        // This is an alias and not a copy, so each step below overwrites the caller's Mat in
        // place.
        val blurredImage = src
        Imgproc.blur(blurredImage, blurredImage, Size(5.0, 5.0))
        Core.normalize(blurredImage, blurredImage, 0.0, 255.0, 32)
        // Caps brightness at 150 before a second normalization stretches the range back to 0..255.
        Imgproc.threshold(
            blurredImage,
            blurredImage,
            150.0,
            255.0,
            2
        )
        Core.normalize(blurredImage, blurredImage, 0.0, 255.0, 32)

        // The edge map goes into a separate Mat, so blurredImage is no longer needed after this
        // call.
        Imgproc.Canny(blurredImage, touchedLines, 200.0, 75.0)
        Imgproc.threshold(
            touchedLines,
            touchedLines,
            155.0,
            255.0,
            3
        )

        // A 10x10 kernel filled with 255 for one morphology pass over the edge map, anchored at
        // its centre by Point(-1, -1).
        val kernel = Mat(
            Size(10.0, 10.0),
            CvType.CV_8U,
            Scalar(255.0)
        )
        Imgproc.morphologyEx(
            touchedLines,
            touchedLines,
            3,
            kernel,
            Point(-1.0, -1.0),
            1
        )
        // The kernel and edge Mat are released only after contours are taken, because findContours
        // reads touchedLines.
        val contourList: List<MatOfPoint>? = findContours(touchedLines)
        kernel.release()
        touchedLines.release()
        val result = if (contourList != null) findQuad(contourList) else null
        // findQuad copies points out with toArray, so the hulls can be released even when a result
        // is returned.
        contourList?.forEach { it.release() }
        return result
    }

    /**
     * Straight-line distance, for example (0,0) to (3,4) gives 5.
     */
    private fun distance(p1: Point, p2: Point): Double {
        return sqrt(
            (p1.x - p2.x).pow(2.0) + (p1.y - p2.y).pow(2.0)
        )
    }


    private fun findContours(inputMat: Mat): List<MatOfPoint>? {
        val hierarchy = Mat()
        val contours: MutableList<MatOfPoint> = java.util.ArrayList()
        Imgproc.findContours(
            inputMat, contours, hierarchy,
            1, 2
        )

        // Apply convex hull to contours
        val hullContours: MutableList<MatOfPoint> = java.util.ArrayList()
        // One MatOfInt is reused, and each convexHull call overwrites it with indices into the
        // current contour.
        val hull = MatOfInt()
        for (i in contours.indices) {
            Imgproc.convexHull(contours[i], hull)
            hullContours.add(applyHull(hull, contours.get(i)))
        }

        // applyHull has already copied the needed points into new MatOfPoint objects, so the originals
        // are no longer used.
        for (contour in contours) {
            // applyHull built new MatOfPoint objects, so releasing these originals leaves
            // hullContours intact.
            contour.release()
        }

        hull.release()
        hierarchy.release()

        // Return null if no contours are found
        if (hullContours.size == 0)
            // An empty edge map gives no contours, and findDocument then skips findQuad.
            return null

        // Sort contours based on area
        hullContours.sortWith(
            Comparator { first, second -> compareContourArea(first, second) }
        )

        // Hulls past the first ten are released here because the subList below drops them and
        // nothing else holds them.
        for (i in 10 until hullContours.size) {
            hullContours[i].release()
        }

        // Return the top 10 largest contours
        return hullContours.subList(
            0,
            min(hullContours.size, 10)
        )
    }

    private fun findQuad(contourList: List<MatOfPoint>): ContourResult? {
        // Goes largest area first and returns on the first usable shape, so a bigger rectangle
        // always beats a smaller one.
        for (contour2f in contourList) {
            val pointsCopy = contour2f.toArray()
            val curve = MatOfPoint2f(*pointsCopy)
            val arclen = Imgproc.arcLength(
                curve,
                true
            )

            var approx_curve = MatOfPoint2f()
            // The tolerance is 2% of the closed perimeter, so a 1000-pixel outline may lose detail
            // up to 20 pixels from the curve.
            Imgproc.approxPolyDP(
                curve,
                approx_curve,
                arclen * 0.02,
                true
            )
            val points = approx_curve.toArray()

            // Check if the contour is a quadrilateral
            if (approx_curve.rows() == 4) {
                val ordered = orderCorners(points)
                // For four corners, contour keeps approxPolyDP's order and only points is ordered,
                // and detectPaperCorners reads contour.
                return ContourResult(approx_curve, ordered)
            } else if (approx_curve.rows() == 5) {
                // A five-corner shape is treated as a quadrilateral with one corner cut off. The
                // closest pair is taken as the cut, and the farthest pair as a diagonal that
                // stays.
                var minDistance = Int.MAX_VALUE.toDouble()
                var farDistance = 0.0

                var closePoint1: Point? = null
                var closePoint2: Point? = null
                var farPoint1: Point? = null
                var farPoint2: Point? = null


                // Checks all ten pairs of the five points, so each pair is compared once.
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


                // Removes the close and far points by Point equality and takes the first point
                // left, which is the remaining original corner.
                val point1 = (points.asList() - listOf(
                    closePoint1, closePoint2, farPoint1, farPoint2
                ))[0]

                // The fourth corner comes from the close pair's coordinates, depending on where
                // point1 lies. If point1 (100,100) is below-right of (10,5) and (5,10), the new
                // corner is (5,5), opposite it.
                val x2 = when {
                    (point1!!.x > closePoint1!!.x && point1.x > closePoint2!!.x && point1.y > closePoint1.y && point1.y > closePoint2.y) ->
                        Point(
                            min(closePoint1.x, closePoint2.x),
                        min(closePoint1.y, closePoint2.y)
                    )

                    point1.x < closePoint1.x && point1.x < closePoint2!!.x && point1.y > closePoint1.y && point1.y > closePoint2.y ->
                        Point(
                            max(closePoint1.x, closePoint2.x),
                            min(closePoint1.y, closePoint2.y)
                        )

                    point1.x < closePoint1.x && point1.x < closePoint2!!.x && point1.y < closePoint1.y && point1.y < closePoint2.y ->
                        Point(
                            max(closePoint1.x, closePoint2.x),
                            max(closePoint1.y, closePoint2.y)
                        )

                    point1.x > closePoint1.x && point1.x > closePoint2!!.x && point1.y < closePoint1.y && point1.y < closePoint2.y ->
                        Point(
                            min(closePoint1.x, closePoint2.x),
                            max(closePoint1.y, closePoint2.y)
                        )

                    else -> if (distance(point1, closePoint1) >= distance(point1, closePoint2!!)) closePoint1 else closePoint2
                }


                val newPoints =
                    arrayOf(point1, farPoint1!!, farPoint2!!, x2)

                // The five-corner result stores the ordered points as its contour too, unlike the
                // four-corner case.
                val points = orderCorners(newPoints)
                val res = MatOfPoint2f()
                res.fromArray(*points)
                approx_curve = res
                return ContourResult(approx_curve, points)
            }
        }
        // Reached when none of the ten largest hulls simplifies to four or five corners.
        return null
    }


    /**
     * Converts convexHull's indices back into coordinates, keeping the hull's order, for example
     * indices [2,0] pick contour points 2 and 0.
     */
    private fun applyHull(hull: MatOfInt, contour: MatOfPoint): MatOfPoint {
        val hullIndices = hull.toArray()
        val hullPoints: MutableList<Point> = java.util.ArrayList()
        val contourPoints = contour.toList()

        for (index in hullIndices) {
            hullPoints.add(contourPoints[index])
        }

        val hullContour = MatOfPoint()
        hullContour.fromList(hullPoints)
        return hullContour
    }

    // Resize contour coordinates based on scale factor
    private fun resizeCorners(contour: MatOfPoint2f, factor: Double): MatOfPoint2f {
        // Multiplies both coordinates by factor, so (100,50) with factor 2.0 becomes (200,100).
        val points = contour.toArray()
        val resizedPoints: MutableList<Point> = java.util.ArrayList()
        for (point in points) {
            resizedPoints.add(Point(point.x * factor, point.y * factor))
        }
        val resizedContour = MatOfPoint2f()
        resizedContour.fromList(resizedPoints)
        return resizedContour
    }

    // Order corners: top-left, top-right, bottom-right, bottom-left
    private fun orderCorners(src: Array<Point>): Array<Point> {

        val corners = ArrayList(src.asList())
        val orderedCorners = arrayOfNulls<Point>(4)
        val byDiff = Comparator<Point> { a, b -> compareByDiff(a, b) }
        val bySum = Comparator<Point> { a, b -> compareBySum(a, b) }

        // For (0,0), (100,10), (90,60) and (5,50), sums are 0, 110, 150 and 55, and y - x values
        // are 0, -90, -30 and 45. That gives (0,0), (100,10), (90,60) and (5,50) in order.
        orderedCorners[0] = Collections.min(corners, bySum)
        orderedCorners[2] = Collections.max(corners, bySum)
        orderedCorners[1] = Collections.min(corners, byDiff)
        orderedCorners[3] = Collections.max(corners, byDiff)

        return orderedCorners.map { it!! }.toTypedArray()
    }


    private fun matToBitmap(mat: Mat): Bitmap {
        // cols() is used as the bitmap width and rows() as its height.
        val result = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(mat, result)
        return result
    }

    private fun bitmapToMat(bitmap: Bitmap): Mat {
        // Utils.bitmapToMat fills this Mat from an ARGB_8888 mutable copy, so the caller's bitmap
        // is read but not changed.
        val tempMat = Mat(bitmap.height, bitmap.width, 0, Scalar(4.0))
        Utils.bitmapToMat(
            bitmap.copy(Bitmap.Config.ARGB_8888, true),
            tempMat
        )
        return tempMat
    }

    private fun detectPaperCorners(bitmap: Bitmap): MatOfPoint2f? {
        val tempMat = bitmapToMat(bitmap)
        // If the larger of width() and height() is 1200, scale is 0.5, so both sides are halved and
        // the larger becomes 600.
        val scale = IMAGE_MAX_SIZE / max(tempMat.width(), tempMat.height())

        // An image smaller than 600 on its longer side gets a scale above 1 and is enlarged.
        val newSize = Size(
            tempMat.width() * scale,
            tempMat.height() * scale
        )
        val processedMat = Mat(newSize, tempMat.type())
        Imgproc.resize(tempMat, processedMat, newSize)
        tempMat.release()
        // findDocument overwrites processedMat in place, and 1/scale maps the corners back, for
        // example 0.5 becomes a factor of 2.
        val corners = findDocument(processedMat)?.contour?.let {
            resizeCorners(
                it,
                1.0f / scale
            )
        }
        processedMat.release()
        return corners
    }


    /**
     * A newly built MatOfPoint2f replaces a null result. Each point's a becomes PointF x and b becomes
     * PointF y.
     */
    fun findCorners(tempBitmap: Bitmap): List<PointF> {
        val paperCornerMat = detectPaperCorners(tempBitmap)

        // Gives an empty list when no document is found, and otherwise points in the input
        // bitmap's pixel coordinates.
        val corners = (paperCornerMat ?: MatOfPoint2f()).toList()
        val arr: MutableList<PointF> = ArrayList()
        for (i in corners.indices) {
            arr.add(
                PointF(
                    (corners[i].x).toFloat(),
                    (corners[i].y).toFloat()
                )
            )
        }
        return arr
    }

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

        val points = MatOfPoint2f()
        points.fromArray(
            Point(x1.toDouble(), y1.toDouble()),
            Point(x2.toDouble(), y2.toDouble()),
            Point(x3.toDouble(), y3.toDouble()),
            Point(x4.toDouble(), y4.toDouble())
        )

        // correct sorts the corners by y and then x, so the four points may be passed in any
        // order.
        val warpedMat = PerspectiveCorrector.correct(
            tempMat,
            points
        )
        // The output size is the average of opposite side lengths of the quadrilateral, not the
        // input bitmap's size.
        return matToBitmap(warpedMat)

    }

}
