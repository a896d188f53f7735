/*
 * Screen carrying an Inmate and an optional DaySlot, both forwarded to
 * TimeChooserFragment.newInstance; as a data class, its equality compares both.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.chat.DaySlot
import app.chat.Inmate
import com.tallafen.visitor.ui.fragment.visits.TimeChooserFragment
import app.navigation3.SupportAppScreen

data class TimeChooseScreen(val inmate: Inmate, val daySlot: DaySlot?) : SupportAppScreen() {
    override fun getFragment(): Fragment = TimeChooserFragment.newInstance(inmate, daySlot)

}
