/*
 * Data object screen for Cicerone; each createFragment call returns the fragment made by
 * CallControlFragment.create, ignoring the factory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.call.CallControlFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

data object CallFlowScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = CallControlFragment.create()
}
