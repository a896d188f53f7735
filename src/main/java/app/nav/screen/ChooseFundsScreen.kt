package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import d4.c_2
import app.funds.ChooseFundsFragment

/**
 * The fields are private but still drive equality, and fromDeepLink defaults to false.
 */
data class ChooseFundsScreen(
    private val selectedInmateId: String,
    private val fromDeepLink: Boolean = false,
): c_2 {
    override fun a(factory: FragmentFactory): Fragment
        = ChooseFundsFragment.newInstance(selectedInmateId, fromDeepLink)
}
