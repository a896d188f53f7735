package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.ReportBugFragment
import ht.c_2

object ReportBugScreen : c_2() {

    /**
     * A new ReportBugFragment is built on every call, with no arguments.
     */
    override fun c(): Fragment {
        return ReportBugFragment()
    }

}
