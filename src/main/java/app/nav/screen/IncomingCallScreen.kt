/*
 * Data object navigation target; each createFragment call delegates to
 * IncomingCallFragment.create, leaving the FragmentFactory unused.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.nav.router.FlowContainer
import com.tallafen.visitor.ui.fragment.calls.IncomingCallFragment

data object IncomingCallScreen : FlowContainer {

        override fun createFragment(factory: FragmentFactory): Fragment =
            IncomingCallFragment.create()
    }
