/*
 * Singleton screen whose getFragment() constructs a new PlaceholderFragment each time, with no
 * arguments.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.placeholder.PlaceholderFragment
import app.navigation3.SupportAppScreen

object PlaceholderScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return PlaceholderFragment()
    }
}
