/*
 * Models the background effect as three parcelable cases: blur with an intensity, replacement with
 * an image URL, or disabled. The first two also share face-bound, minimum face size and
 * single-user values.
 */
package app.effect

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class BackgroundEffect : Parcelable {
    @Parcelize
    data class Blur(
        val boundToFace: Boolean,
        val minFaceSize: Float,
        val blurIntensity: Float,
        val singleUserMode: Boolean
    ) : BackgroundEffect()

    @Parcelize
    data class BackgroundReplacement(
        val boundToFace: Boolean,
        val minFaceSize: Float,
        val imageUrl: String,
        val singleUserMode: Boolean
    ) : BackgroundEffect()

    @Parcelize
    data object Disabled : BackgroundEffect()
}
