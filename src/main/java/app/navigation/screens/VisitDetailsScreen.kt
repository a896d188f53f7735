/*
 * Shows one visit's details: visitId goes to VisitDetailsFragment.newInstance, and two screens
 * with the same id compare equal.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.visits.VisitDetailsFragment
import app.navigation3.SupportAppScreen

data class VisitDetailsScreen(
    val visitId: String
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return VisitDetailsFragment.newInstance(visitId)
    }
}
