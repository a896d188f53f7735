/*
 * Singleton screen whose getFragment() returns a fresh NotificationSettingsFragment each time,
 * with no arguments.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.ui.NotificationSettingsFragment
import app.navigation3.SupportAppScreen

object SecondaryFragmentScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return NotificationSettingsFragment()
    }
}
