/*
 * Data-class screen that gives TimeChooserFragment.newInstance the Inmate and an optional DaySlot;
 * a null daySlot is passed through as is, and equality covers both values.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.visits.TimeChooserFragment
import app.inmate5.Inmate
import app.dto.DaySlot

data class TimeChooseScreen(private val inmate: Inmate, private val daySlot: DaySlot?) :
    com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return TimeChooserFragment.newInstance(inmate, daySlot)
    }
}
