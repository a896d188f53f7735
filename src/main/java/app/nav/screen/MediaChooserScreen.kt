/*
 * Data-class screen carrying a MediaChooserPayload; createFragment builds the fragment through the
 * newInstance of MediaChooserFragment's FACTORY object, not through the FragmentFactory that
 * Cicerone passes in.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.conversations.media.MediaChooserFragment
import media.capture.MediaChooserPayload

data class MediaChooserScreen(private val payload: MediaChooserPayload) : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return MediaChooserFragment.FACTORY.newInstance(payload)
    }
}
