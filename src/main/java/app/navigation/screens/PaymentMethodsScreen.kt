/*
 * Singleton screen with no parameters; each getFragment() call returns a new
 * PaymentMethodsFragment instance.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.PaymentMethodsFragment
import app.navigation3.SupportAppScreen

object PaymentMethodsScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return PaymentMethodsFragment()
    }
}
