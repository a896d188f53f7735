/*
 * Singleton screen whose fragment comes from RefundsFragment.newInstance on each call; the
 * FragmentFactory argument is not used.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import refund.ui.RefundsFragment

object DefaultFragmentScreen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = RefundsFragment.newInstance()
}
