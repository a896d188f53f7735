package app.blur

import android.graphics.Bitmap

/**
 * blurMode, minFaceSize and boundToFace have no default and must always be given. blurIntensity
 * defaults to 35.
 */
internal data class BlurSettings(
        val backgroundBitmap: Bitmap? = null,
        val blurIntensity: Float = 35f,
        val blurMode: X3.f_2,
        val minFaceSize: Float,
        val singleUserMode: Boolean = false,
        val boundToFace: Boolean
)
