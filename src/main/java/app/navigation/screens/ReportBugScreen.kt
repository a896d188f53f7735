/*
 * Singleton screen whose getFragment() constructs a new ReportBugFragment each time, with no
 * arguments.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.ReportBugFragment
import app.navigation3.SupportAppScreen

object ReportBugScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return ReportBugFragment()
    }

}
