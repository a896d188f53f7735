/*
 * Singleton screen whose getFragment() builds a new AccountFragment on every call, passing no
 * arguments.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.AccountFragment
import app.navigation3.SupportAppScreen

object AccountScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = AccountFragment()

}
