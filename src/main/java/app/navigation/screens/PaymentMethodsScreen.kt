package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.PaymentMethodsFragment
import ht.c_2

object PaymentMethodsScreen : c_2() {

    /**
     * A single instance with no fields; it builds a fresh PaymentMethodsFragment.
     */
    override fun c(): Fragment {
        return PaymentMethodsFragment()
    }
}
