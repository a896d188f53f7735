package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.account.ReportBugFragment

object ReportBugScreen : d4.c_2 {
    /**
     * factory is ignored; a new fragment is built on each call.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return ReportBugFragment()
    }

}
