/*
 * Cicerone screen for ChooseFundsFragment; the inmate id and deep-link flag, false by default, are
 * private and reach only newInstance.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.funds.ChooseFundsFragment

data class ChooseFundsScreen(
    private val selectedInmateId: String,
    private val fromDeepLink: Boolean = false,
): FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment
        = ChooseFundsFragment.newInstance(selectedInmateId, fromDeepLink)
}
