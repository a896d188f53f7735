/*
 * Singleton Cicerone screen whose createFragment returns a new HelpFragment per call, without
 * using the FragmentFactory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.tallafen.visitor.ui.fragment.account.HelpFragment

object HelpScreen2 : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = HelpFragment()
}
