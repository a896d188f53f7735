/*
 * Builds a navigation fragment whose starting screens are SecondaryScreen, then a deep-link screen
 * when a link was passed in and DeepLinkRouter maps it to a route.
 */
package home

import android.os.Bundle
import app.deeplink.DeepLink
import app.deeplink.DeepLinkRouter
import app.nav.screen.SecondaryScreen
import com.github.terrakok.cicerone.Screen
import app.inject.InjectionTarget
import app.ui.NavigationFragment

class HomeScreenFragment: NavigationFragment(), InjectionTarget {

    companion object {
        fun newInstance(deepLink: DeepLink?): HomeScreenFragment {
            val fragment = HomeScreenFragment()
            val args = Bundle()
            // The key written here must match the one read in createScreens.
            args.putParcelable("deep link", deepLink)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createScreens(): List<Screen> {
        // A fragment created without newInstance has no arguments, and requireArguments then
        // throws.
        val deepLink: DeepLink? = requireArguments().getParcelable("deep link")
        val deepLinkScreen: Screen? = deepLink?.let { DeepLinkRouter.toRoute(it) }
        val startDestinations: MutableList<Screen> = mutableListOf(SecondaryScreen)
        // A missing link or a null route leaves SecondaryScreen as the only start screen.
        deepLinkScreen?.let { startDestinations.add(it) }
        return startDestinations
    }
}
