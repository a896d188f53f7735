/*
 * Cicerone screen that carries one Inmate and hands it to DateChooserFragment.create each time a
 * fragment is built.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.visits.DateChooserFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.inmate5.Inmate

data class DateChooseScreen(val inmate: Inmate) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = DateChooserFragment.create(inmate)
}
