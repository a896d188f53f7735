package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.visits.VisitDetailsFragment
import d4.c_2

/**
 * visitId is the only value handed on to VisitDetailsFragment.newInstance.
 */
data class VisitDetailsScreen(
    val visitId: String
) : c_2 {
    override fun a(factory: FragmentFactory): Fragment = VisitDetailsFragment.newInstance(visitId)
}
