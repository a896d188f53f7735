/*
 * Singleton screen whose getFragment() returns a new RefundsFragment on every call.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import refund.ui.RefundsFragment
import app.navigation3.SupportAppScreen

object AuxiliaryScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return RefundsFragment()
    }
}
