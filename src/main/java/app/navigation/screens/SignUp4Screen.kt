/*
 * Screen with a nullable showExtraTransfer flag, false by default, passed to
 * SignUp4Fragment.createInstance as the second argument after a fixed false.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.SignUp4Fragment
import app.navigation3.SupportAppScreen

data class SignUp4Screen(val showExtraTransfer: Boolean? = false) : SupportAppScreen() {
    override fun getFragment(): Fragment = SignUp4Fragment.createInstance(false, showExtraTransfer)

}
