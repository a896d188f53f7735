package app.navigation.screens

import androidx.fragment.app.Fragment
import app.chat.Inmate
import com.tallafen.visitor.ui.fragment.home.InmateDetailFragment
import ht.c_2

/**
 * Equality follows inmate, so screens for equal mivatia match.
 */
data class InmateDetailScreen(val inmate: Inmate) : c_2() {
    override fun c(): Fragment = InmateDetailFragment.newInstance(inmate)

}
