/*
 * Singleton screen whose getFragment() builds a new SignInFragment on every call.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.auth.SignInFragment
import app.navigation3.SupportAppScreen

object SignInScreen : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return SignInFragment()
    }
}
