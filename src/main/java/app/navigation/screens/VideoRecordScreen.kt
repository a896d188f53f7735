package app.navigation.screens

import androidx.fragment.app.Fragment
import capture.VideoPayload
import capture.VideoRecordFragment
import ht.c_2

/**
 * payload goes to newInstance; screen equality follows the payload.
 */
data class VideoRecordScreen(val payload: VideoPayload) : c_2() {
    override fun c(): Fragment = VideoRecordFragment.newInstance(payload)

}
