package app.navigation.screens

import androidx.fragment.app.Fragment
import app.chat.Inmate
import com.tallafen.visitor.ui.fragment.visits.DateChooserFragment
import ht.c_2

/**
 * Data class over one Inmate; equality follows Inmate's own equals.
 */
data class DateChooseScreen(
    val inmate: Inmate
) : c_2() {
    override fun c(): Fragment {
        return DateChooserFragment.create(inmate = inmate)
    }
}
