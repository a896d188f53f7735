package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.HelpFragment
import ht.c_2

/**
 * Object screen; c() gives a new HelpFragment every time it runs.
 */
object HelpScreen : c_2() {
    override fun c(): Fragment = HelpFragment()

}
