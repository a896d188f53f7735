/*
 * Carries a MediaChooserPayload and forwards it to MediaChooserFragment.newInstance; as a data
 * class, screens with equal payloads compare equal.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import media.capture.MediaChooserPayload
import com.tallafen.visitor.ui.fragment.conversations.media.MediaChooserFragment
import app.navigation3.SupportAppScreen

data class MediaChooserScreen(
    val payload: MediaChooserPayload
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return MediaChooserFragment.newInstance(payload)
    }
}
