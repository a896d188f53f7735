package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.visits.DateChooserFragment
import d4.c_2
import app.inmate5.Inmate

/**
 * Equality follows Inmate's equals, because the data class compares the inmate value.
 */
data class DateChooseScreen(val inmate: Inmate) : c_2 {
    override fun a(factory: FragmentFactory): Fragment = DateChooserFragment.newInstance(inmate)
}
