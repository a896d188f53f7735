/*
 * Cicerone screen carrying one visitId string; createFragment forwards it to
 * VisitDetailsFragment.newInstance to build the details fragment.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.visits.VisitDetailsFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

data class VisitDetailsScreen(
    val visitId: String
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = VisitDetailsFragment.newInstance(visitId)
}
