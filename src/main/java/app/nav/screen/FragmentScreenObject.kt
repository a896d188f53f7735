/*
 * Singleton Cicerone screen that opens a new SettingsFragment on each createFragment call,
 * bypassing the given FragmentFactory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.inject.SettingsFragment

object FragmentScreenObject : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return SettingsFragment()
    }
}
