package app.navigation.screens

import androidx.fragment.app.Fragment
import ht.c_2
import ui.home.HomeFragment

/**
 * Builds HomeFragment; HomeTabScreen builds HomeFragment2 from the same package.
 */
object HomeScreen : c_2() {
    override fun c(): Fragment = HomeFragment()

}
