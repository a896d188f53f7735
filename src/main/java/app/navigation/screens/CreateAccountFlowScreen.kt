/*
 * Singleton screen with no arguments; each getFragment() call returns a new
 * CreateAccountFlowFragment.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.activity.register.CreateAccountFlowFragment
import app.navigation3.SupportAppScreen

object CreateAccountFlowScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = CreateAccountFlowFragment()

}
