/*
 * Cicerone screen wrapping a single VideoRecordPayload; createFragment hands that payload to
 * VideoRecordFragment.newInstance to construct the recording fragment.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import capture.view.VideoRecordFragment
import capture.view.VideoRecordPayload
import com.github.terrakok.cicerone.androidx.FragmentScreen

data class VideoRecordScreen(
    val payload: VideoRecordPayload
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = VideoRecordFragment.newInstance(payload)
}
