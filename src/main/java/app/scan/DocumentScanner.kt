package app.scan

import Aj.a_2
import Aj.b_2
import Aj.c_2
import Aj.d_2
import Aj.e_2
import Aj.f_2
import Aj.g_2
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

        // If nothing is found, an empty c_2 is used, so callers get a list and never null.
        val arr = (ref ?: c_2()).z()

        return arr.toList().map { PointF(it.a.toFloat(), it.b.toFloat()) }
    }

    /**
     * Detecção de cantos para Bitmap com tamanho arbitrário, escalonando internamente.
     */
    private fun detectCornersScaled(bitmap: Bitmap): c_2? {
        val srcMat = bitmapToMat(bitmap)
        // The scale brings the larger of u() and j() to 600; for example, 1200 and 900 give 0.5,
        // so the resized Mat is 600 by 450.
        val scale = 600.0 / maxOf(srcMat.u(), srcMat.j())
        val w = (srcMat.u() * scale)
        val h = (srcMat.j() * scale)
        val size = g_2(w, h)
        val resized = Mat(size, srcMat.t()).also { Imgproc.l(srcMat, it, size) }

        val face = findDocumentQuad(resized)
        // Corners found on the resized Mat are multiplied by 1/scale so they match the input
        // bitmap. With the 0.5 scale, a corner at (300, 200) comes back as (600, 400).
        return face?.contour?.let { c -> scalePoints(c, 1.0 / scale) }
    }

    private fun findDocumentQuad(src: Mat): FaceContour? {
        // pré-processamento da imagem antes da busca de contornos
        val gray = Mat().apply {
            Imgproc.g(src, this, 1)
            Core.g(this, this, 0.0, 255.0, 32)
        }
        Imgproc.h(gray, gray, 6, 4)
        Imgproc.b(gray, gray, g_2(11.0, 11.0), 0.0)

        Imgproc.m(gray, gray, 150.0, 255.0, 3)
        Imgproc.k(
            gray,
            gray,
            3,
            Mat.m(g_2(5.0, 5.0), a_2.a),
            e_2(-1.0, -1.0),
            3
        )

        Imgproc.m(gray, gray, 155.0, 255.0, 3)

        Imgproc.a(gray, gray, 200.0, 75.0)

        // contornos + aproximação
        return findContours(gray)?.approxQuadrilateral()
    }

    /**
     * Retorna a lista de contornos detectados na `inputMat` em ordem decrescente de área.
     */
    private fun findContours(inputMat: Mat): List<d_2>? {
        val hierarchy = Mat()
        val mContourList = mutableListOf<d_2>()

        Imgproc.i(
            inputMat,
            mContourList,
            hierarchy,
            0,
            2
        )

        val mHull = b_2()
        // mHull is reused for every contour. This only works because contourFromHull reads its
        // indexes before the next Imgproc.f call overwrites them.
        val mHulls = mContourList.mapTo(mutableListOf()) { contour ->
            Imgproc.f(contour, mHull)
            contour.contourFromHull(mHull)
        }

        // From here on only the new d_2 objects in mHulls are used, so the source contours, mHull
        // and hierarchy can be disposed with p().
        mContourList.forEach { it.p() }
        mHull.p()
        hierarchy.p()

        mHulls.sortWith(::compareContourArea)

        // Keeps hulls that have at least 4 distinct points and an Imgproc.e value above 1000.
        val mFilteredHulls = mHulls.filter { mat: d_2 ->
            val points = mat.A()
            points.distinct().size >= 4 && Imgproc.e(mat) > 1000
        }

        // Returns null instead of an empty list when nothing passes the filter. Otherwise at most
        // the first 10 are kept, with the largest first.
        return if (mFilteredHulls.isEmpty()) null else mFilteredHulls.subList(
            0,
            min(mFilteredHulls.size, 10)
        )
    }

    /**
     * mat2 is compared to mat1, so larger Imgproc.e values sort first.
     */
    private fun compareContourArea(mat1: d_2, mat2: d_2) =
        java.lang.Double.compare(Imgproc.e(mat2), Imgproc.e(mat1))

    /**
     * Aproxima contornos em uma lista para encontrar o quadrilátero (4 pontos) mais adequado.
     *
     */
    private fun List<d_2>.approxQuadrilateral(): FaceContour? {
        for (contour in this) {
            val points = contour.z()
            val contour2f = c_2(*points)
            val perimeter = Imgproc.d(contour2f, true)
            val approx = c_2()
            // The tolerance grows with the perimeter; for example, a perimeter of 1000 gives 20.
            Imgproc.c(
                contour2f, approx,
                0.02 * perimeter, true
            )

            val pointsArr = approx.z()
            // The list is sorted largest first, so the first 4-point result wins. If none has 4
            // points, the result is null.
            if (approx.q() == 4) return FaceContour(approx, pointsArr)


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
        val c = c_2().apply {
            x(
                e_2(x1.toDouble(), y1.toDouble()),
                e_2(x2.toDouble(), y2.toDouble()),
                e_2(x3.toDouble(), y3.toDouble()),
                e_2(x4.toDouble(), y4.toDouble())
            )
        }
        val srcMat = bitmapToMat(bitmap)
        val dst = PerspectiveCorrector.correctPerspective(srcMat, c)
        return matToBitmap(dst)
    }

    // Converte Mat em Bitmap
    private fun matToBitmap(src: Mat): Bitmap =
        Bitmap.createBitmap(src.c(), src.q(), Bitmap.Config.ARGB_8888)
            .apply { Utils.matToBitmap(src, this) }

    // Converte Bitmap em Mat
    private fun bitmapToMat(bitmap: Bitmap): Mat {
        val mat = Mat(bitmap.height, bitmap.width, 0, f_2(4.0))

        // The copy always has the ARGB_8888 config, whatever the source config is.
        val bmp32 = bitmap.copy(Bitmap.Config.ARGB_8888, true)

        Utils.bitmapToMat(bmp32, mat)

        return mat
    }

    /**
     * Every hull index must be a valid position in this contour's points.
     */
    private fun d_2.contourFromHull(hull: b_2): d_2 {
        val indexes = hull.x()
        val pointsList = mutableListOf<e_2>()
        val contourList = this.A()
        for (index in indexes) {
            pointsList.add(contourList[index])
        }

        return d_2().apply { y(pointsList) }
    }

    // Escalona pontos de uma contour
    private fun scalePoints(points: c_2, scale: Double): c_2 {
        val arr = points.A().map { e_2(it.a * scale, it.b * scale) }
        return c_2().apply { y(arr) }
    }

    companion object
}
