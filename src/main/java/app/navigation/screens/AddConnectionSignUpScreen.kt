package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.AddConnectionSignUpFragment
import app.navigation3.SupportAppScreen

/**
 * Stateless singleton; the fragment is created fresh on each getFragment() call.
 */
object AddConnectionSignUpScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = AddConnectionSignUpFragment()

}
