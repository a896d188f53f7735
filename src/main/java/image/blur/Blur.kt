package image.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

/**
 * Blurs a bitmap into an image view: `Blur.with(context).radius(50).from(bitmap).into(view)`.
 * A box blur of the given radius, run across and then down, on a copy of the bitmap.
 */
object Blur {

    fun with(context: Context?) = Composer()

    class Composer {
        private var radius = 25

        fun radius(radius: Int) = apply { this.radius = radius }

        fun from(bitmap: Bitmap) = BitmapComposer(bitmap, radius)
    }

    class BitmapComposer(private val bitmap: Bitmap, private val radius: Int) {
        fun into(view: ImageView) {
            view.setImageDrawable(BitmapDrawable(view.resources, blur(bitmap, radius)))
        }
    }

    fun blur(source: Bitmap, radius: Int): Bitmap {
        val w = source.width
        val h = source.height
        val pixels = IntArray(w * h)
        source.getPixels(pixels, 0, w, 0, 0, w, h)
        val across = IntArray(w * h)
        for (y in 0 until h) boxPass(pixels, across, y * w, 1, w, radius)
        for (x in 0 until w) boxPass(across, pixels, x, w, h, radius)
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    /**
     * Averages each channel over the 2r+1 pixels around each of the n pixels from start, step
     * apart (fewer at the edges), keeping running sums as the window slides.
     */
    private fun boxPass(src: IntArray, dst: IntArray, start: Int, step: Int, n: Int, r: Int) {
        val sums = IntArray(4)
        fun add(j: Int, sign: Int) {
            val p = src[start + j * step]
            sums[0] += sign * (p ushr 24); sums[1] += sign * ((p shr 16) and 0xFF)
            sums[2] += sign * ((p shr 8) and 0xFF); sums[3] += sign * (p and 0xFF)
        }
        for (j in 0 until minOf(n, r)) add(j, 1)
        for (i in 0 until n) {
            if (i + r < n) add(i + r, 1)
            if (i - r - 1 >= 0) add(i - r - 1, -1)
            val count = minOf(n - 1, i + r) - maxOf(0, i - r) + 1
            dst[start + i * step] = (sums[0] / count shl 24) or (sums[1] / count shl 16) or
                (sums[2] / count shl 8) or (sums[3] / count)
        }
    }
}
