/*
 * Lets the user crop a photographed document. A bitmap is loaded through BitmapRepository and
 * shrunk for preview, and its four corners are either found by the DocumentDetector or given
 * default positions. The corners chosen on the preview are mapped back to the full-size bitmap for
 * a perspective warp, and the result can then be saved. Corner maps are keyed 0 to 3 as top-left,
 * top-right, bottom-left and bottom-right, and cropAsync needs all four keys, given in the
 * coordinate space of the scaled bitmap passed with them.
 */
package app.registration

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import app.detect.DocumentDetector
import app.util2.applyAsync
import bitmaps.BitmapRepository
import io.reactivex.Single
import io.reactivex.SingleEmitter

class PerspectiveCropper(
    private val bitmapRepository: BitmapRepository,
    private val openCvNativeBridge: DocumentDetector
) {

    fun cropAsync(
        selectedBitmap: Bitmap,
        scaledBitmap: Bitmap,
        points: Map<Int, PointF>
    ): Single<Bitmap> {
        // getValue in warpPerspective throws when a key is missing; RxJava's Single.create
        // delivers that throw to onError instead of letting it escape.
        return Single.create<Bitmap> { emitter ->
            emitWarp(selectedBitmap, scaledBitmap, points, emitter)
        }.applyAsync()
    }

    fun detectCorners(tempBitmap: Bitmap): Map<Int, PointF> {
        return sortCornersOrDefault(
            tempBitmap,
            openCvNativeBridge.findCorners(tempBitmap)
        )
    }

    fun scaleToPreview(
        bitmap: Bitmap,
        width: Int,
        height: Int
    ): Bitmap {
        return scaleBitmap(bitmap, width, height)
    }

    fun loadBitmap(imageUri: Uri): Single<Bitmap> {
        return bitmapRepository.rotateFromUri(imageUri)
            .applyAsync<Bitmap>()
    }

    fun saveBitmap(bitmap: Bitmap): Single<Uri> {
        return bitmapRepository.saveBitmap(bitmap, DOCUMENT_FILE)
            .applyAsync<Uri>()
    }


    private fun warpPerspective(selectedImage: Bitmap, scaledBitmap: Bitmap, points: Map<Int, PointF>): Bitmap {
        // The ratios convert preview coordinates to full-size ones: a 4000x3000 original shown as
        // 1000x750 gives 4 on both axes, so a point at (250, 100) becomes (1000, 400).
        val wRatio = selectedImage.width.toFloat() / scaledBitmap.width.toFloat()
        val hRatio = selectedImage.height.toFloat() / scaledBitmap.height.toFloat()
        return openCvNativeBridge.warpPerspective(
            bitmap = selectedImage,
            x1 = points.getValue(0).x * wRatio,
            y1 = points.getValue(0).y * hRatio,
            x2 = points.getValue(1).x * wRatio,
            y2 = points.getValue(1).y * hRatio,
            x3 = points.getValue(2).x * wRatio,
            y3 = points.getValue(2).y * hRatio,
            x4 = points.getValue(3).x * wRatio,
            y4 = points.getValue(3).y * hRatio
        )
    }

    private fun emitWarp(
        selectedBitmap: Bitmap,
        scaledBitmap: Bitmap,
        points: Map<Int, PointF>,
        emitter: SingleEmitter<Bitmap>
    ) {
        emitter.onSuccess(warpPerspective(selectedBitmap, scaledBitmap, points))
    }

    // Keys each point by its quadrant around the centroid: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
    private fun sortCornersByQuadrant(points: List<PointF>): Map<Int, PointF> {
        // The centroid is the mean of all points, built by adding each coordinate divided by size;
        // an empty list leaves it at (0, 0) without any division taking place.
        val center = PointF()
        val size = points.size
        points.forEach { point ->
            center.x += point.x / size
            center.y += point.y / size
        }
        // associateBy keeps the last point for each key, so two points in the same quadrant
        // collapse into one entry and the map ends up with fewer than four entries.
        return points.associateBy { p ->
            when {
                p.x < center.x && p.y < center.y -> 0
                p.x > center.x && p.y < center.y -> 1
                p.x < center.x && p.y > center.y -> 2
                p.x > center.x && p.y > center.y -> 3
                else -> -1
            }
        }
    }

    private fun sortCornersOrDefault(tempBitmap: Bitmap, pointFs: List<PointF>): Map<Int, PointF> {
        val sorted = sortCornersByQuadrant(pointFs)
        // A map of any size other than four, for example from an empty detection, is replaced by
        // the default rectangle.
        return if (hasFourCorners(sorted)) sorted else defaultCorners(tempBitmap)
    }

    // Centered rectangle covering 60% of the bitmap in each direction.
    private fun defaultCorners(tempBitmap: Bitmap): Map<Int, PointF> {
        // For a 1000x800 bitmap the margins are 300 and 240 around the center (500, 400), which
        // gives corners from (200, 160) to (800, 640).
        val imgW = tempBitmap.width.toFloat()
        val imgH = tempBitmap.height.toFloat()
        val marginX = imgW * 0.3f
        val marginY = imgH * 0.3f
        val centerX = imgW / 2
        val centerY = imgH / 2
        val left = centerX - marginX
        val right = centerX + marginX
        val top = centerY - marginY
        val bottom = centerY + marginY
        return mapOf(
            Pair(0, PointF(left, top)),
            Pair(1, PointF(right, top)),
            Pair(2, PointF(left, bottom)),
            Pair(3, PointF(right, bottom))
        )
    }

    private fun hasFourCorners(pointFMap: Map<Int, PointF>): Boolean {
        return pointFMap.size == 4
    }

    private fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val matrix = android.graphics.Matrix()
        val src = RectF(0f, 0f, bitmap.width * 1f, bitmap.height * 1f)
        val dst = RectF(0f, 0f, width * 1f, height * 1f)
        // CENTER scales both axes by the same factor so the whole bitmap fits inside width x
        // height; createBitmap then applies that scale, so 4000x3000 into 1000x1000 yields a
        // 1000x750 bitmap, with filtering smoothing the downscale.
        matrix.setRectToRect(src, dst, android.graphics.Matrix.ScaleToFit.CENTER)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    companion object {
        /**
         * Every save passes this same file name to the repository.
         */
        private const val DOCUMENT_FILE = "document.png"
    }
}
