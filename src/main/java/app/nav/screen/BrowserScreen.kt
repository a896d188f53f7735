/*
 * Cicerone screen carrying a title and a BrowserState; createFragment passes both, in that order,
 * to BrowserFragment.newInstance to build the fragment.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import browser.BrowserFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import web.BrowserState

data class BrowserScreen(
    val title: String,
    val state: BrowserState,
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = BrowserFragment.newInstance(title, state)
}
