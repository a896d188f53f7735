package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.video.VideoViewFragment
import ht.c_2

/**
 * Data class: two screens with the same streamUrl compare equal.
 */
data class VideoViewScreen(
    val streamUrl: String
) : c_2() {

    override fun c(): Fragment {
        return VideoViewFragment.factory.create(streamUrl)
    }
}
