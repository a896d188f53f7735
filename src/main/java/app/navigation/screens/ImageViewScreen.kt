package app.navigation.screens

import androidx.fragment.app.Fragment
import app.camera.ImageViewFragment
import ht.c_2

/**
 * imageUri stays a String, passed unparsed to newInstance.
 */
data class ImageViewScreen(val imageUri: String) : c_2() {
    override fun c(): Fragment = ImageViewFragment.newInstance(imageUri)

}
