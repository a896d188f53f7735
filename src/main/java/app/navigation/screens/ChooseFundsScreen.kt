/*
 * Opens ChooseFundsFragment for the given inmate id; this screen always passes false as
 * newInstance's second argument.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.funds.ChooseFundsFragment
import app.navigation3.SupportAppScreen

data class ChooseFundsScreen(
    val selectedInmateId: String
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return ChooseFundsFragment.newInstance(selectedInmateId, false)
    }
}
