/*
 * Builds the tabs for a tabbed home fragment: a fixed entry screen always comes first, and a
 * second tab follows only when the deep link in the fragment arguments resolves to a screen. The
 * factory stores the link under the same key that createTabs reads.
 */
package ui.home

import android.os.Bundle
import app.deeplink2.DeepLink
import app.deeplink2.DeepLinkResolver
import app.navigation.screens.FgEntryScreen
import fragment.BaseTabFragment
import menu.MenuItem2

class HomeFragment2 : BaseTabFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createTabs(): List<MenuItem2> {
        val items = mutableListOf<MenuItem2>()
        items.add(FgEntryScreen)
        // Append the screen for the deep link passed in the arguments, if it resolves to one
        requireArguments().getParcelable<DeepLink>("deep link")?.let {
            DeepLinkResolver.resolve(it)?.let {
                items.add(it)
            }
        }
        return items
    }

    companion object Factory {
        /**
         * Create instances through this factory, because requireArguments in createTabs throws
         * when no arguments are set.
         */
        fun newInstance(deepLink: DeepLink): HomeFragment2 {
            val homeFragment2 = HomeFragment2()
            val bundle = Bundle()
            bundle.putParcelable("deep link", deepLink)
            homeFragment2.arguments = bundle
            return homeFragment2
        }
    }
}
