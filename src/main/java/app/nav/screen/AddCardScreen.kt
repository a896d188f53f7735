/*
 * Describes a Cicerone navigation target that builds an AddCardFragment, handing over the optional
 * paymentScope, which stays null when omitted.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.register.AddCardFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

data class AddCardScreen(
    val paymentScope: String? = null
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = AddCardFragment.newInstance(paymentScope)
}
