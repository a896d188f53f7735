/*
 * Finds the four corners of a document photo and crops the photo to them. detectDocumentCorners
 * gets candidate points from the DocumentScanner and orders them into a connected outline with
 * traceContour. Unless exactly four corners result, it falls back to a centred rectangle. Corners
 * are taken in the coordinate space of the scaled bitmap. cropDocument rescales them to the
 * full-size bitmap before asking the scanner for a perspective transform. Loading, cropping and
 * saving all return Rx Singles passed through applyAsync.
 */
package feature.registration

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import app.ext.applyAsync
import app.scan.DocumentScanner
import app.util.LineIntersector.Line
import app.util.LineIntersector.LinePair
import app.util.LineIntersector.LinePoint
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import bitmap.BitmapRepository
import timber.log.Timber

class DocumentCropInteractor(
    private val bitmapRepository: BitmapRepository,
    private val openCvNativeBridge: DocumentScanner
) {

    fun detectDocumentCorners(tempBitmap: Bitmap): List<LinePoint> {
        val pointFMap = openCvNativeBridge.findCornerPoints(tempBitmap)
        val calculatedCorners = traceContour(pointFMap)
        // traceContour returns an empty list when its segments don't join up, and an empty scanner
        // result also gives an empty list. Both cases, like any count other than four, take the
        // fallback.
        return if (calculatedCorners.isQuadrilateral().not()) {
            defaultCorners(tempBitmap)
        } else {
            calculatedCorners
        }
    }

    fun scaleBitmap(bitmap: Bitmap, previewWidth: Int, previewHeight: Int): Bitmap =
        resizeBitmap(bitmap, previewWidth, previewHeight)

    /**
     * Builds a rectangle that covers 60% of each dimension, centred on the bitmap and ordered
     * top-left, top-right, bottom-right, bottom-left (y grows downward). For example, 1000x800
     * gives x from 200 to 800 and y from 160 to 640.
     */
    private fun defaultCorners(tempBitmap: Bitmap): List<LinePoint> {
        val width = tempBitmap.width.toFloat()
        val heigth = tempBitmap.height.toFloat()

        val widthMargin = width * 0.3F
        val heightMargin = heigth * 0.3F

        val centerX = width / 2F
        val centerY = heigth / 2F

        val lpXStart = (centerX - widthMargin).toDouble()
        val lpXEnd = (centerX + widthMargin).toDouble()

        val lpYStart = (centerY - heightMargin).toDouble()
        val lpYEnd = (centerY + heightMargin).toDouble()

        return setOf(
            LinePoint(lpXStart, lpYStart),
            LinePoint(lpXEnd, lpYStart),
            LinePoint(lpXEnd, lpYEnd),
            LinePoint(lpXStart, lpYEnd)
        ).toList()
    }

    /**
     * Checks only the number of points, not their shape or order.
     */
    private fun Collection<*>.isQuadrilateral() = size == 4

    /**
     * Nothing is computed until subscription. points must be in scaledBitmap's coordinates, and
     * the Single emits the result taken from selectedBitmap.
     */
    fun cropDocument(
        selectedBitmap: Bitmap,
        scaledBitmap: Bitmap,
        points: List<LinePoint>
    ) =
        Single.create { emitter: SingleEmitter<Bitmap> ->
            emitCroppedBitmap(
                selectedBitmap,
                scaledBitmap,
                points,
                emitter
            )
        }.applyAsync()

    private fun emitCroppedBitmap(
        selectedBitmap: Bitmap,
        scaledBitmap: Bitmap,
        points: List<LinePoint>,
        emitter: SingleEmitter<Bitmap>
    ) {
        emitter.onSuccess(transformToCorners(selectedBitmap, scaledBitmap, points))
    }

    /**
     * Maps each corner from scaledBitmap space into selectedBitmap space by a separate ratio per
     * axis. For example, a 4000px-wide original with a 1000px-wide preview gives scaleX 4, so
     * x=250 becomes 1000. At least four points are required, and only the first four are used, in
     * list order.
     */
    private fun transformToCorners(
        selectedBitmap: Bitmap,
        scaledBitmap: Bitmap,
        points: List<LinePoint>
    ):
            Bitmap? {
        val scaleX = selectedBitmap.width.toFloat() / scaledBitmap.width
        val scaleY = selectedBitmap.height.toFloat() / scaledBitmap.height
        val x1 = points[0].x.toFloat() * scaleX
        val y1 = points[0].y.toFloat() * scaleY
        val x2 = points[1].x.toFloat() * scaleX
        val y2 = points[1].y.toFloat() * scaleY
        val x3 = points[2].x.toFloat() * scaleX
        val y3 = points[2].y.toFloat() * scaleY
        val x4 = points[3].x.toFloat() * scaleX
        val y4 = points[3].y.toFloat() * scaleY
        return openCvNativeBridge.perspectiveTransform(
            selectedBitmap,
            x1,
            y1,
            x2,
            y2,
            x3,
            y3,
            x4,
            y4
        )
    }

    fun loadBitmap(uri: Uri) = bitmapRepository.loadBitmap(uri).applyAsync()

    /**
     * Every save passes the same file name, "document.png", to the repository.
     */
    fun saveDocument(bitmap: Bitmap) =
        bitmapRepository.saveBitmap(bitmap, "document.png").applyAsync()

    /**
     * ScaleToFit.CENTER scales uniformly so the whole source fits inside width×height, keeping its
     * aspect ratio. createBitmap then sizes the output to the transformed bounds. For example,
     * 4000x3000 fitted into 1000x1000 gives 1000x750. The last argument enables filtering while
     * scaling.
     */
    private fun resizeBitmap(source: Bitmap, width: Int, height: Int): Bitmap {
        val matrix = Matrix()
        val rectSource = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        val rectTarget = RectF(0f, 0f, width.toFloat(), height.toFloat())
        matrix.setRectToRect(rectSource, rectTarget, Matrix.ScaleToFit.CENTER)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * Connects every point to every other point, drops every segment that LinePair reports as
     * intersecting, then walks the remaining segments end to end to produce an ordered outline.
     */
    private fun traceContour(points: List<PointF>): List<LinePoint> {
        //Building connections chain
        val lines =
            points.map { a -> points.filter { it != a }.map { Line(a.toContourPoint(), it.toContourPoint()) } }
                .flatten()
                .toHashSet()

        // Every line is paired with every other line. n points give up to n(n-1) lines and roughly
        // the square of that in pairs, so cost climbs fast as the scanner returns more points.
        val lineRelations =
            lines.map { a -> lines.toMutableSet().apply { remove(a) }.map { LinePair(a, it) } }.flatten().toHashSet()

        // A line is removed if it appears in any intersecting pair, even when its other pairs
        // don't intersect.
        val linesToRemove = lineRelations.filter { it.intersects }.map { it.lines }.flatten().toSet()
        val filteredLines = lines - linesToRemove

        val resultList = LinkedHashSet<LinePoint>()
        val lineSet = filteredLines.toMutableSet()
        // The chain is seeded with the first line's two endpoints. Each pass then takes a
        // remaining line that touches the last added point and appends its other end.
        // LinkedHashSet keeps insertion order and ignores a point that is already present, so
        // closing back to the start adds no duplicate.
        while (lineSet.isNotEmpty()) {
            val lastPoint = resultList.lastOrNull()
            if (lastPoint != null) {
                val nextLine = lineSet.firstOrNull { it.point1 == lastPoint || it.point2 == lastPoint }
                if (nextLine != null) {
                    lineSet.remove(nextLine)
                    resultList.add(if(nextLine.point1 == lastPoint) nextLine.point2 else nextLine.point1)
                } else {
                    break
                }
            } else {
                val firstLine = lineSet.firstOrNull()
                if (firstLine != null) {
                    lineSet.remove(firstLine)
                    resultList.add(firstLine.point1)
                    resultList.add(firstLine.point2)
                } else {
                    break
                }
            }
        }

        // Lines left unused mean the segments don't form a single chain. The empty result then
        // makes detectDocumentCorners use the default corners.
        if (lineSet.isNotEmpty()) {
            Timber.tag("DocumentCropInteractor").d("Line of contour are not connected!")
            return emptyList()
        } else {
            return resultList.toList()
        }
    }

    private fun PointF.toContourPoint(): LinePoint =
        LinePoint(x.toDouble(), y.toDouble())

    companion object
}
