/*
 * Singleton Cicerone screen returning a newly built TutorialsFragment on each call; the supplied
 * FragmentFactory is not consulted.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.home.TutorialsFragment

object TutorialsScreen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return TutorialsFragment()
    }
}
