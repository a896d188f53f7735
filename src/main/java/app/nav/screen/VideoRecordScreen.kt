package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import capture.view.VideoRecordFragment
import capture.view.VideoRecordPayload
import d4.c_2

/**
 * Equality and hashCode follow payload, so VideoRecordPayload's own equals decides which screens
 * match.
 */
data class VideoRecordScreen(
    val payload: VideoRecordPayload
) : c_2 {
    override fun a(factory: FragmentFactory): Fragment = VideoRecordFragment.newInstance(payload)
}
