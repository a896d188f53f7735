/*
 * Singleton Cicerone screen whose createFragment returns a newly constructed ReportBugFragment
 * each time and leaves the FragmentFactory unused.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.account.ReportBugFragment

object ReportBugScreen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return ReportBugFragment()
    }

}
