package app.navigation.screens

import androidx.fragment.app.Fragment
import app.ui.AccountFragment2
import ht.c_2

/**
 * Separate from AccountScreen: this builds AccountFragment2, a different fragment.
 */
object Account2Screen : c_2() {
    override fun c(): Fragment = AccountFragment2()

}
