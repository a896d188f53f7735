package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.auth.VerifyMethodFragment
import app.navigation3.SupportAppScreen

/**
 * Stateless object screen; getFragment() creates a new VerifyMethodFragment each time.
 */
object VerifyMethodScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = VerifyMethodFragment()

}
