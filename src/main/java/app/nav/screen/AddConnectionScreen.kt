/*
 * Singleton Cicerone screen that creates a fresh AddConnectionFragment on every createFragment
 * call; the passed factory goes unused.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.account.AddConnectionFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

object AddConnectionScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = AddConnectionFragment()
}
