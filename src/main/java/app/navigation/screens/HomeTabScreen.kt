package app.navigation.screens

import androidx.fragment.app.Fragment
import app.deeplink2.DeepLink
import ht.c_2
import ui.home.HomeFragment2

/**
 * deepLink defaults to null; data class equality includes it.
 */
data class HomeTabScreen(val deepLink: DeepLink? = null) : c_2() {
    override fun c(): Fragment = HomeFragment2.factory.newInstance(deepLink)

}
