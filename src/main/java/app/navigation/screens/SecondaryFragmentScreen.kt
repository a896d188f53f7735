package app.navigation.screens

import androidx.fragment.app.Fragment
import app.ui.NotificationSettingsFragment
import ht.c_2

object SecondaryFragmentScreen : c_2() {

    /**
     * Shows NotificationSettingsFragment; this object takes no arguments to forward.
     */
    override fun c(): Fragment {
        return NotificationSettingsFragment()
    }
}
