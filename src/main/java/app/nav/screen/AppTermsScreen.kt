/*
 * Singleton Cicerone screen whose createFragment builds a new AppTermsFragment on every call,
 * ignoring the supplied FragmentFactory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.terms.AppTermsFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

object AppTermsScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = AppTermsFragment()
}
