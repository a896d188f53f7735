/*
 * Screen holding a VideoPayload, which is handed to VideoRecordFragment.newInstance; as a data
 * class, its equality follows the payload.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import capture.VideoPayload
import capture.VideoRecordFragment
import app.navigation3.SupportAppScreen

data class VideoRecordScreen(val payload: VideoPayload) : SupportAppScreen() {
    override fun getFragment(): Fragment = VideoRecordFragment.newInstance(payload)

}
