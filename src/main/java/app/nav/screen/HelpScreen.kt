/*
 * Singleton navigation target that ignores the supplied FragmentFactory and builds a fresh
 * HelpFragment on every createFragment call.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.nav.router.FlowContainer
import com.tallafen.visitor.ui.fragment.account.HelpFragment

object HelpScreen : FlowContainer {

        override fun createFragment(factory: FragmentFactory): Fragment =
            HelpFragment()
    }
