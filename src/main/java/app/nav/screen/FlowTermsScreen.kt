/*
 * Parameterless singleton Cicerone screen; createFragment constructs a new FlowTermsFragment on
 * each call and leaves the given factory untouched.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.terms.FlowTermsFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

object FlowTermsScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = FlowTermsFragment()
}
