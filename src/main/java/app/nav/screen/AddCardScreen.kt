package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.register.AddCardFragment
import d4.c_2

/**
 * paymentScope defaults to null, and a null value is passed unchanged to newInstance.
 */
data class AddCardScreen(
    val paymentScope: String? = null
) : c_2 {
    override fun a(factory: FragmentFactory): Fragment = AddCardFragment.newInstance(paymentScope)
}
