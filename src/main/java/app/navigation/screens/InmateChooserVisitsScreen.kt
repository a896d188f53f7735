package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.visits.InmateChooserVisitsFragment
import ht.c_2

/**
 * Singleton screen; each c() call builds a fresh InmateChooserVisitsFragment.
 */
object InmateChooserVisitsScreen : c_2() {
    override fun c(): Fragment = InmateChooserVisitsFragment()

}
