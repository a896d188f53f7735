/*
 * Navigation target holding an image URI string and passing it to
 * ImagePreviewFragment.newInstance; equal URIs give equal screens.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.nav.router.FlowContainer
import media.capture.ImagePreviewFragment

data class ImageViewScreen(val imageUri: String) : FlowContainer {
        override fun createFragment(factory: FragmentFactory): Fragment =
            ImagePreviewFragment.newInstance(imageUri)
    }
