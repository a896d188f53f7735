package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.nav.router.FlowContainer
import app.teldabex.TeldaBexFragment

object EmptyScreen : FlowContainer {

        /**
         * Ignores the factory and builds a new TeldaBexFragment on every call.
         */
        override fun createFragment(factory: FragmentFactory): Fragment =
            TeldaBexFragment()
    }
