/*
 * Singleton Cicerone screen; each createFragment call builds a new ChooserFragment and ignores the
 * factory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.visits.fragments.ChooserFragment

object PlainScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = ChooserFragment()
}
