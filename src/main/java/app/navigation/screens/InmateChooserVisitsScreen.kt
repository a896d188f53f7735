package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.visits.InmateChooserVisitsFragment
import app.navigation3.SupportAppScreen

/**
 * Singleton screen; each getFragment() call builds a fresh InmateChooserVisitsFragment.
 */
object InmateChooserVisitsScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = InmateChooserVisitsFragment()

}
