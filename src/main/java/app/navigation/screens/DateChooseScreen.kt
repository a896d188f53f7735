/*
 * Wraps an Inmate and builds DateChooserFragment through its create factory using the named inmate
 * argument; screen equality follows the Inmate's equals.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.chat.Inmate
import com.tallafen.visitor.ui.fragment.visits.DateChooserFragment
import app.navigation3.SupportAppScreen

data class DateChooseScreen(
    val inmate: Inmate
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        return DateChooserFragment.create(inmate = inmate)
    }
}
