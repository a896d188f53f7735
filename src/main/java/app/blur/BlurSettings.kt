/*
 * Immutable blur session options; blur mode, minimum face size and face binding have no defaults.
 */
package app.blur

import android.graphics.Bitmap
import app.camera2.BlurMode

internal data class BlurSettings(
        val backgroundBitmap: Bitmap? = null,
        val blurIntensity: Float = 35f,
        val blurMode: BlurMode,
        val minFaceSize: Float,
        val singleUserMode: Boolean = false,
        val boundToFace: Boolean
)
