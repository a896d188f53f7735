package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.AddConnectionFragment
import app.navigation3.SupportAppScreen

/**
 * A single shared instance; each getFragment() call builds a new AddConnectionFragment.
 */
object AddConnectionScreen : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return AddConnectionFragment()
    }
}
