/*
 * Singleton navigation target that creates a new HomeFragment on each call, ignoring the
 * FragmentFactory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.nav.router.FlowContainer
import home.HomeFragment

object SecondaryScreen : FlowContainer {
        override fun createFragment(factory: FragmentFactory): Fragment =
            HomeFragment()
    }
