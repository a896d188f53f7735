package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.AddConnectionFragment
import ht.c_2

/**
 * A single shared instance; each c() call builds a new AddConnectionFragment.
 */
object AddConnectionScreen : c_2() {
    override fun c(): Fragment {
        return AddConnectionFragment()
    }
}
