package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import browser.BrowserFragment
import d4.c_2
import web.BrowserState

/**
 * Both title and state count toward this screen's equality and hashCode.
 */
data class BrowserScreen(
    val title: String,
    val state: BrowserState,
) : c_2 {
    override fun a(factory: FragmentFactory): Fragment = BrowserFragment.newInstance(title, state)
}
