/*
 * Singleton screen whose getFragment() constructs a new EditAccountFragment each time, with no
 * arguments.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.EditAccountFragment
import app.navigation3.SupportAppScreen

object EditAccountScreen : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return EditAccountFragment()
    }
}
