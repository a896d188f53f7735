/*
 * Data-class navigation target with an optional DeepLink, defaulting to null, which it forwards to
 * HomeScreenFragment.newInstance; the FragmentFactory argument goes unused.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.deeplink.DeepLink
import app.nav.router.FlowContainer
import home.HomeScreenFragment

data class HomeTabScreen(
    val deepLink: DeepLink? = null,
) : FlowContainer {

    override fun createFragment(factory: FragmentFactory): Fragment {
        return HomeScreenFragment.newInstance(deepLink)
    }
}
