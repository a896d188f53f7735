/*
 * Singleton screen whose getFragment() constructs a new VisitsFragment each time, with no
 * arguments.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.visits.VisitsFragment
import app.navigation3.SupportAppScreen

object VisitsScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return VisitsFragment()
    }
}
