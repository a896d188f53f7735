package app.navigation.screens

import androidx.fragment.app.Fragment
import app.inmate5.Inmate
import com.tallafen.visitor.ui.fragment.home.InmateDetailFragment
import app.navigation3.SupportAppScreen

/**
 * Equality follows inmate, so screens for equal mivatia match.
 */
data class InmateDetailScreen(val inmate: Inmate) : SupportAppScreen() {
    override fun getFragment(): Fragment = InmateDetailFragment.newInstance(inmate)

}
