/*
 * Singleton screen whose getFragment() returns a new HomeFragment on each call.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.navigation3.SupportAppScreen
import ui.home.HomeFragment

object HomeScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = HomeFragment()

}
