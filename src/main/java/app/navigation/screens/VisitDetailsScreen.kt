package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.visits.VisitDetailsFragment
import ht.c_2

/**
 * equals and hashCode come from visitId alone, the only property.
 */
data class VisitDetailsScreen(
    val visitId: String
) : c_2() {

    override fun c(): Fragment {
        return VisitDetailsFragment.create(visitId)
    }
}
