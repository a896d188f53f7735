package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.SignUp1Fragment
import app.navigation3.SupportAppScreen

/**
 * Singleton with no arguments; each getFragment() call builds a fresh fragment.
 */
object SignUp1Screen : SupportAppScreen() {
    override fun getFragment(): Fragment = SignUp1Fragment()

}
