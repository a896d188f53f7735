/*
 * Singleton Cicerone screen that builds a new PendingMivatiaFragment on every createFragment call
 * without using the FragmentFactory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.home.PendingMivatiaFragment

object PendingMivatiaScreen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return PendingMivatiaFragment()
    }
}
