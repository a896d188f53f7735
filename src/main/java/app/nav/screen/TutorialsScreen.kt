package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.home.TutorialsFragment

object TutorialsScreen : d4.c_2 {
    /**
     * Yields a new fragment per call without touching factory.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return TutorialsFragment()
    }
}
