/*
 * Singleton screen with no arguments; getFragment() returns a new SignUp2Fragment on each call.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.SignUp2Fragment
import app.navigation3.SupportAppScreen

object SignUp2Screen : SupportAppScreen() {
    override fun getFragment(): Fragment = SignUp2Fragment()

}
