/*
 * Opens VideoViewFragment for a stream URL string handed to newInstance; equal URLs make equal
 * screens under data-class equality.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.video.VideoViewFragment
import app.navigation3.SupportAppScreen

data class VideoViewScreen(
    val streamUrl: String
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return VideoViewFragment.newInstance(streamUrl)
    }
}
