/*
 * Maps a BackgroundEffect to BlurSettings: create picks a builder by the effect's subtype. The
 * blur builder copies intensity and the face options with BlurMode.blur. The replacement builder
 * first loads the image into a Bitmap through Glide and pairs it with BlurMode.replace.
 */
package background

import android.content.Context
import android.graphics.Bitmap
import blur.BlurSettings
import app.camera2.BlurMode
import com.bumptech.glide.Glide
import app.effect.BackgroundEffect

class BackgroundFactory(private val context: Context) {

    /**
     * Any other effect, including null and Disabled, gives no BlurSettings.
     */
    fun create(customization: BackgroundEffect?): BlurSettings? = when (customization) {
        is BackgroundEffect.Blur -> buildBlurBackground(customization)
        is BackgroundEffect.BackgroundReplacement -> buildReplaceBackground(customization)
        else -> null
    }

    private fun buildBlurBackground(settings: BackgroundEffect.Blur) = BlurSettings(
        blurIntensity = settings.blurIntensity,
        blurMode = BlurMode.blur,
        minFaceSize = settings.minFaceSize,
        singleUserMode = settings.singleUserMode,
        boundToFace = settings.boundToFace
    )

    private fun buildReplaceBackground(settings: BackgroundEffect.BackgroundReplacement) = BlurSettings(
        backgroundBitmap = loadBitmap(settings.imageUrl),
        blurMode = BlurMode.replace,
        minFaceSize = settings.minFaceSize,
        singleUserMode = settings.singleUserMode,
        boundToFace = settings.boundToFace
    )

    /**
     * Blocks the calling thread until Glide has fetched and decoded the image, because get() waits
     * on the submitted request. If loading fails, get() throws instead of returning a Bitmap.
     */
    private fun loadBitmap(imageUri: String): Bitmap {
        return Glide.with(context)
            .asBitmap()
            .load(imageUri)
            .submit()
            .get()
    }
}
