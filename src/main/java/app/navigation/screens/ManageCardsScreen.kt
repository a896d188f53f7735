/*
 * Singleton screen whose getFragment() constructs a new ManageCardsFragment each time, with no
 * arguments.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.ManageCardsFragment
import app.navigation3.SupportAppScreen

object ManageCardsScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return ManageCardsFragment()
    }
}
