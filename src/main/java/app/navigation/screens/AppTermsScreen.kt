/*
 * Singleton screen whose getFragment() builds a fresh AppTermsFragment on every call, passing no
 * arguments.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.terms.AppTermsFragment
import app.navigation3.SupportAppScreen

object AppTermsScreen : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return AppTermsFragment()
    }
}
