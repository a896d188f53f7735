package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.inmate5.Inmate
import app.nav.router.FlowContainer
import com.tallafen.visitor.ui.fragment.home.InmateDetailFragment

data class InmateDetailScreen(val inmate: Inmate) : FlowContainer {
        /**
         * Screens built for equal mivatia compare equal, since this is a data class.
         */
        override fun createFragment(factory: FragmentFactory): Fragment = InmateDetailFragment.newInstance(inmate)
    }
