package app.navigation.screens

import androidx.fragment.app.Fragment
import app.camera.MediaChooserPayload
import com.tallafen.visitor.ui.fragment.conversations.media.MediaChooserFragment
import ht.c_2

data class MediaChooserScreen(
    val payload: MediaChooserPayload
) : c_2() {

    /**
     * payload is passed straight to MediaChooserFragment.create, with no change.
     */
    override fun c(): Fragment {
        return MediaChooserFragment.create(payload)
    }
}
