/*
 * Data-class navigation target wrapping a LanvoZoCallData and forwarding it to
 * LanvozoCallFragment.newInstance; equality follows the call data's own equals.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.call2.LanvozoCallFragment
import app.call4.LanvoZoCallData
import app.nav.router.FlowContainer

data class LanvozoCallScreen(val callData: LanvoZoCallData) : FlowContainer {

        override fun createFragment(factory: FragmentFactory): Fragment =
            LanvozoCallFragment.newInstance(callData)
    }
