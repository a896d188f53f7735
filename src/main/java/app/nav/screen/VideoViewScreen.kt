package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.video.VideoViewFragment
import d4.c_2

/**
 * Two screens with the same streamUrl are equal as data class values.
 */
data class VideoViewScreen(
    val streamUrl: String
) : c_2 {
    override fun a(factory: FragmentFactory): Fragment = VideoViewFragment.newInstance(streamUrl)
}
