/*
 * Singleton screen whose getFragment() builds a new FlowTermsFragment each time, with no
 * arguments.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.terms.FlowTermsFragment
import app.navigation3.SupportAppScreen

object FlowTermsScreen : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return FlowTermsFragment()
    }
}
