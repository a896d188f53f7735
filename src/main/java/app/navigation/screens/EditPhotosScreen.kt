/*
 * Singleton screen whose getFragment() constructs a new EditPhotosFragment each time, with no
 * arguments.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.EditPhotosFragment
import app.navigation3.SupportAppScreen

object EditPhotosScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return EditPhotosFragment()
    }
}
