/*
 * Screen carrying an optional payment scope, null by default, handed unchanged to
 * AddCardFragment.newInstance when built.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.AddCardFragment
import app.navigation3.SupportAppScreen

data class AddCardScreen(val paymentScope: String? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment = AddCardFragment.newInstance(paymentScope)

}
