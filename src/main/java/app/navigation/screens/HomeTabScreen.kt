/*
 * Screen carrying an optional DeepLink, null by default, which is passed to HomeFragment2's
 * factory when the fragment is built.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.deeplink2.DeepLink
import app.navigation3.SupportAppScreen
import ui.home.HomeFragment2

data class HomeTabScreen(val deepLink: DeepLink? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment = HomeFragment2.factory.newInstance(deepLink)

}
