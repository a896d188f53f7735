package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.inject.SettingsFragment

object FragmentScreenObject : d4.c_2 {
    /**
     * Singleton screen; the factory is ignored and a new fragment is made per call.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return SettingsFragment()
    }
}
