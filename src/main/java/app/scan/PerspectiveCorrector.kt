package app.scan

import Aj.c_2
import Aj.e_2
import Aj.g_2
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
    private fun distance(p1: e_2, p2: e_2): Double {
        val dx = p2.a - p1.a
        val dy = p2.b - p1.b
        return sqrt(dx * dx + dy * dy)
    }

    /**
     * Calcula o centróide de um conjunto de pontos.
     */
    private fun centroid(points: c_2): e_2 {
        val arr = points.A()
        val count = arr.size
        var sumX = 0.0
        var sumY = 0.0
        for (p in arr) {
            sumX += p.a; sumY += p.b
        }

        // An empty set gives count 0, so both coordinates become NaN.
        return e_2(sumX / count, sumY / count)
    }

    private fun fullImageCorners(image: Mat): c_2 {
        val corners = arrayOf(
            e_2(0.0, 0.0),
            e_2(image.c().toDouble(), 0.0),
            e_2(image.c().toDouble(), image.q().toDouble()),
            e_2(0.0, image.q().toDouble())
        )
        return c_2().apply { x(*corners) }
    }

    /**
     * Calcula o tamanho do Mat de destino com base nos lados médios.
     */
    private fun computeTargetSize(rectangle: c_2): g_2 {
        val arr = rectangle.z()
        val widthTop = distance(arr[0], arr[1])
        val heightRight = distance(arr[1], arr[2])
        val widthBottom = distance(arr[2], arr[3])
        val heightLeft = distance(arr[3], arr[0])
        // Opposite sides are averaged; for example, a top of 400 and a bottom of 380 give a width
        // of 390.
        val width = (widthTop + widthBottom) / 2f
        val height = (heightRight + heightLeft) / 2f
        return g_2(e_2(width, height))
    }

    /**
     * Needs exactly two points on each side of the centroid's b. With fewer, the [1] access
     * throws. A point level with the centroid counts as bottom.
     */
    private fun orderCorners(corners: c_2): c_2 {
        // calcula centro
        val centroid = centroid(corners)

        // separa pontos de cima e de baixo
        val topRed = mutableListOf<e_2>()
        val bottomBlue = mutableListOf<e_2>()
        corners.A().forEach { p ->
            if (p.b < centroid.b) topRed.add(p) else bottomBlue.add(p)
        }

        // ordena topRed: tl = menor x; tr = maior x
        val tl = if (topRed[0].a > topRed[1].a) topRed[1] else topRed[0]
        val tr = if (topRed[0].a > topRed[1].a) topRed[0] else topRed[1]

        // ordena bottomBlue: bl = menor x; br = maior x
        val bl = if (bottomBlue[0].a > bottomBlue[1].a) bottomBlue[1] else bottomBlue[0]
        val br = if (bottomBlue[0].a > bottomBlue[1].a) bottomBlue[0] else bottomBlue[1]

        // The order tl, tr, br, bl must match fullImageCorners, which goes (0,0), (c,0), (c,q),
        // (0,q).
        return c_2().apply { x(tl, tr, br, bl) }
    }

    /**
     * Aplica correção de perspectiva de quadrilátero, retornando Mat retificado.
     * @param src Mat original
     * @param corners Lista de cantos do quadrilátero detectado
     */
    fun correctPerspective(src: Mat, corners: c_2): Mat {
        // 1) ordena cantos
        val ordered = orderCorners(corners)

        // 2) calcula tamanho
        val size = computeTargetSize(ordered)

        // 3) warp
        return Mat.v(size, src.t()).also { dst ->
            val warpMat = Imgproc.j(ordered, fullImageCorners(dst))
            // dst is allocated first so that fullImageCorners can read its size.
            Imgproc.n(src, dst, warpMat, size)
        }
    }
}
