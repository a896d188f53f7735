package app.navigation.screens

import androidx.fragment.app.Fragment
import app.funds.ChooseFundsFragment
import ht.c_2

/**
 * selectedInmateId is the only state, so equal ids make equal screens.
 */
data class ChooseFundsScreen(
    val selectedInmateId: String
) : c_2() {

    override fun c(): Fragment {
        return ChooseFundsFragment.newInstance(selectedInmateId, false)
    }
}
