package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.AddCardFragment
import ht.c_2

/**
 * paymentScope defaults to null and is handed over as is.
 */
data class AddCardScreen(val paymentScope: String? = null) : c_2() {
    override fun c(): Fragment = AddCardFragment.newInstance(paymentScope)

}
