package app.scan

import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import kotlin.math.sqrt

/**
 * Corrige a perspectiva de contornos detectados, criando um Mat retangular normalizado.
 */
object PerspectiveCorrector {
    /**
     * Calcula a distância entre dois pontos.
     */
    private fun distance(p1: Point, p2: Point): Double {
        val dx = p2.x - p1.x
        val dy = p2.y - p1.y
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * Calcula o centróide de um conjunto de pontos.
     */
    private fun centroid(points: MatOfPoint2f): Point {
        val arr = points.toList()
        val count = arr.size
        var sumX = 0.0
        var sumY = 0.0
        for (p in arr) {
            sumX += p.x; sumY += p.y
        }

        // An empty set gives count 0, so both coordinates become NaN.
        return Point(sumX / count, sumY / count)
    }

    private fun fullImageCorners(image: Mat): MatOfPoint2f {
        val corners = arrayOf(
            Point(0.0, 0.0),
            Point(image.cols().toDouble(), 0.0),
            Point(image.cols().toDouble(), image.rows().toDouble()),
            Point(0.0, image.rows().toDouble())
        )
        return MatOfPoint2f().apply { fromArray(*corners) }
    }

    /**
     * Calcula o tamanho do Mat de destino com base nos lados médios.
     */
    private fun computeTargetSize(rectangle: MatOfPoint2f): Size {
        val arr = rectangle.toArray()
        val widthTop = distance(arr[0], arr[1])
        val heightRight = distance(arr[1], arr[2])
        val widthBottom = distance(arr[2], arr[3])
        val heightLeft = distance(arr[3], arr[0])
        // Opposite sides are averaged; for example, a top of 400 and a bottom of 380 give a width
        // of 390.
        val width = (widthTop + widthBottom) / 2f
        val height = (heightRight + heightLeft) / 2f
        return Size(Point(width, height))
    }

    /**
     * The two points with the smallest b count as top and the other two as bottom.
     */
    private fun orderCorners(corners: MatOfPoint2f): MatOfPoint2f {
        // separa pontos de cima e de baixo
        val topRed = mutableListOf<Point>()
        val bottomBlue = mutableListOf<Point>()
        corners.toList().sortedBy { it.y }.forEach { p ->
            if (topRed.size < 2) topRed.add(p) else bottomBlue.add(p)
        }

        // ordena topRed: tl = menor x; tr = maior x
        val tl = if (topRed[0].x > topRed[1].x) topRed[1] else topRed[0]
        val tr = if (topRed[0].x > topRed[1].x) topRed[0] else topRed[1]

        // ordena bottomBlue: bl = menor x; br = maior x
        val bl = if (bottomBlue[0].x > bottomBlue[1].x) bottomBlue[1] else bottomBlue[0]
        val br = if (bottomBlue[0].x > bottomBlue[1].x) bottomBlue[0] else bottomBlue[1]

        // The order tl, tr, br, bl must match fullImageCorners, which goes (0,0), (c,0), (c,q),
        // (0,q).
        return MatOfPoint2f().apply { fromArray(tl, tr, br, bl) }
    }

    /**
     * Aplica correção de perspectiva de quadrilátero, retornando Mat retificado.
     * @param src Mat original
     * @param corners Lista de cantos do quadrilátero detectado
     */
    fun correctPerspective(src: Mat, corners: MatOfPoint2f): Mat {
        // 1) ordena cantos
        val ordered = orderCorners(corners)

        // 2) calcula tamanho
        val size = computeTargetSize(ordered)

        // 3) warp
        return Mat.zeros(size, src.type()).also { dst ->
            val warpMat = Imgproc.getPerspectiveTransform(ordered, fullImageCorners(dst))
            // dst is allocated first so that fullImageCorners can read its size.
            Imgproc.warpPerspective(src, dst, warpMat, size)
        }
    }
}
