package app.scan

import org.opencv.core.CvType
import org.opencv.core.MatOfInt
import org.opencv.core.MatOfPoint2f
import org.opencv.core.MatOfPoint
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import vision.analysis.FaceContour
import android.graphics.Bitmap
import android.graphics.PointF
import kotlin.math.min

class DocumentScanner {

    /**
     * Detecta os cantos do documento no bitmap e os devolve como pontos.
     *
     * @param tempBitmap Bitmap de origem
     * @return cantos detectados, ou lista vazia se nenhum for encontrado
     */
    fun findCornerPoints(tempBitmap: Bitmap): List<PointF> {
        val ref = detectCornersScaled(tempBitmap)

        // If nothing is found, an empty MatOfPoint2f is used, so callers get a list and never null.
        val arr = (ref ?: MatOfPoint2f()).toArray()

        return arr.toList().map { PointF(it.x.toFloat(), it.y.toFloat()) }
    }

    /**
     * Detecção de cantos para Bitmap com tamanho arbitrário, escalonando internamente.
     */
    private fun detectCornersScaled(bitmap: Bitmap): MatOfPoint2f? {
        val srcMat = bitmapToMat(bitmap)
        // The scale brings the larger of width() and height() to 600; for example, 1200 and 900
        // give 0.5, so the resized Mat is 600 by 450.
        val scale = 600.0 / maxOf(srcMat.width(), srcMat.height())
        val w = (srcMat.width() * scale)
        val h = (srcMat.height() * scale)
        val size = Size(w, h)
        val resized = Mat(size, srcMat.type()).also { Imgproc.resize(srcMat, it, size) }

        val face = findDocumentQuad(resized)
        srcMat.release()
        resized.release()
        // Corners found on the resized Mat are multiplied by 1/scale so they match the input
        // bitmap. With the 0.5 scale, a corner at (300, 200) comes back as (600, 400).
        return face?.contour?.let { c -> scalePoints(c, 1.0 / scale).also { c.release() } }
    }

    private fun findDocumentQuad(src: Mat): FaceContour? {
        // pré-processamento da imagem antes da busca de contornos
        val gray = Mat().apply {
            Imgproc.cvtColor(src, this, 1)
            Core.normalize(this, this, 0.0, 255.0, 32)
        }
        Imgproc.cvtColor(gray, gray, 6, 4)
        Imgproc.GaussianBlur(gray, gray, Size(11.0, 11.0), 0.0)

        Imgproc.threshold(gray, gray, 150.0, 255.0, 3)
        val kernel = Mat.ones(Size(5.0, 5.0), CvType.CV_8U)
        Imgproc.morphologyEx(
            gray,
            gray,
            3,
            kernel,
            Point(-1.0, -1.0),
            3
        )
        kernel.release()

        Imgproc.threshold(gray, gray, 155.0, 255.0, 3)

        Imgproc.Canny(gray, gray, 200.0, 75.0)

        // contornos + aproximação
        val hulls = findContours(gray)
        gray.release()
        val quad = hulls?.approxQuadrilateral()
        hulls?.forEach { it.release() }
        return quad
    }

    /**
     * Retorna a lista de contornos detectados na `inputMat` em ordem decrescente de área.
     */
    private fun findContours(inputMat: Mat): List<MatOfPoint>? {
        val hierarchy = Mat()
        val mContourList = mutableListOf<MatOfPoint>()

        Imgproc.findContours(
            inputMat,
            mContourList,
            hierarchy,
            0,
            2
        )

        val mHull = MatOfInt()
        // mHull is reused for every contour. This only works because contourFromHull reads its
        // indexes before the next Imgproc.convexHull call overwrites them.
        val mHulls = mContourList.mapTo(mutableListOf()) { contour ->
            Imgproc.convexHull(contour, mHull)
            contour.contourFromHull(mHull)
        }

        // From here on only the new MatOfPoint objects in mHulls are used, so the source contours, mHull
        // and hierarchy can be disposed with release().
        mContourList.forEach { it.release() }
        mHull.release()
        hierarchy.release()

        mHulls.sortWith(::compareContourArea)

        // Keeps hulls that have at least 4 distinct points and an Imgproc.contourArea value above
        // 1000.
        val mFilteredHulls = mHulls.filter { mat: MatOfPoint ->
            val points = mat.toList()
            points.distinct().size >= 4 && Imgproc.contourArea(mat) > 1000
        }

        // Returns null instead of an empty list when nothing passes the filter. Otherwise at most
        // the first 10 are kept, with the largest first.
        return if (mFilteredHulls.isEmpty()) null else mFilteredHulls.subList(
            0,
            min(mFilteredHulls.size, 10)
        )
    }

    /**
     * mat2 is compared to mat1, so larger Imgproc.contourArea values sort first.
     */
    private fun compareContourArea(mat1: MatOfPoint, mat2: MatOfPoint) =
        java.lang.Double.compare(Imgproc.contourArea(mat2), Imgproc.contourArea(mat1))

    /**
     * Aproxima contornos em uma lista para encontrar o quadrilátero (4 pontos) mais adequado.
     *
     */
    private fun List<MatOfPoint>.approxQuadrilateral(): FaceContour? {
        for (contour in this) {
            val points = contour.toArray()
            val contour2f = MatOfPoint2f(*points)
            val perimeter = Imgproc.arcLength(contour2f, true)
            val approx = MatOfPoint2f()
            // The tolerance grows with the perimeter; for example, a perimeter of 1000 gives 20.
            Imgproc.approxPolyDP(
                contour2f, approx,
                0.02 * perimeter, true
            )

            val pointsArr = approx.toArray()
            contour2f.release()
            // The list is sorted largest first, so the first 4-point result wins. If none has 4
            // points, the result is null.
            if (approx.rows() == 4) return FaceContour(approx, pointsArr)
            approx.release()


        }
        return null
    }


    /**
     * Corrige perspectiva dada lista de 4 pontos e retorna Bitmap.
     */
    fun perspectiveTransform(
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
        // The corners may come in any order; orderCorners rearranges them. They must use the
        // coordinates of the bitmap passed in.
        val c = MatOfPoint2f().apply {
            fromArray(
                Point(x1.toDouble(), y1.toDouble()),
                Point(x2.toDouble(), y2.toDouble()),
                Point(x3.toDouble(), y3.toDouble()),
                Point(x4.toDouble(), y4.toDouble())
            )
        }
        val srcMat = bitmapToMat(bitmap)
        val dst = PerspectiveCorrector.correctPerspective(srcMat, c)
        val result = matToBitmap(dst)
        c.release()
        srcMat.release()
        dst.release()
        return result
    }

    // Converte Mat em Bitmap
    private fun matToBitmap(src: Mat): Bitmap =
        Bitmap.createBitmap(src.cols(), src.rows(), Bitmap.Config.ARGB_8888)
            .apply { Utils.matToBitmap(src, this) }

    // Converte Bitmap em Mat
    private fun bitmapToMat(bitmap: Bitmap): Mat {
        val mat = Mat(bitmap.height, bitmap.width, 0, Scalar(4.0))

        // The copy always has the ARGB_8888 config, whatever the source config is.
        val bmp32 = bitmap.copy(Bitmap.Config.ARGB_8888, true)

        Utils.bitmapToMat(bmp32, mat)

        return mat
    }

    /**
     * Every hull index must be a valid position in this contour's points.
     */
    private fun MatOfPoint.contourFromHull(hull: MatOfInt): MatOfPoint {
        val indexes = hull.toArray()
        val pointsList = mutableListOf<Point>()
        val contourList = this.toList()
        for (index in indexes) {
            pointsList.add(contourList[index])
        }

        return MatOfPoint().apply { fromList(pointsList) }
    }

    // Escalona pontos de uma contour
    private fun scalePoints(points: MatOfPoint2f, scale: Double): MatOfPoint2f {
        val arr = points.toList().map { Point(it.x * scale, it.y * scale) }
        return MatOfPoint2f().apply { fromList(arr) }
    }

    companion object
}
