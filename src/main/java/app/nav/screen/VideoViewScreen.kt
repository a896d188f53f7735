/*
 * Cicerone screen holding a streamUrl string that createFragment passes straight to
 * VideoViewFragment.newInstance when building the fragment.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.video.VideoViewFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

data class VideoViewScreen(
    val streamUrl: String
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = VideoViewFragment.newInstance(streamUrl)
}
