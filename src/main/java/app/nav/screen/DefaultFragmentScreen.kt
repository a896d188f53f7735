package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import refund.ui.RefundsFragment

object DefaultFragmentScreen : d4.c_2 {
    /**
     * Builds through newInstance rather than a constructor; factory goes unused.
     */
    override fun a(factory: FragmentFactory): Fragment = RefundsFragment.newInstance()
}
