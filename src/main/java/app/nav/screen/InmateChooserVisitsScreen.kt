/*
 * Singleton navigation target that builds a new InmateChooserVisitsFragment on every
 * createFragment call and never uses the FragmentFactory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.nav.router.FlowContainer
import com.tallafen.visitor.ui.fragment.visits.InmateChooserVisitsFragment

object InmateChooserVisitsScreen : FlowContainer {

        override fun createFragment(factory: FragmentFactory): Fragment =
            InmateChooserVisitsFragment()
    }
