/*
 * Screen holding an image URI string, which ImagePreviewFragment.newInstance receives each time
 * the fragment is built.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import media.capture.ImagePreviewFragment
import app.navigation3.SupportAppScreen

data class ImageViewScreen(val imageUri: String) : SupportAppScreen() {
    override fun getFragment(): Fragment = ImagePreviewFragment.newInstance(imageUri)

}
