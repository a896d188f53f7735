package app.navigation.screens

import androidx.fragment.app.Fragment
import app.call2.LanvoZoCallFragment
import app.calldata.CallData
import ht.c_2

/**
 * Private callData still takes part in data class equality.
 */
data class LanvozoCallScreen(
    private val callData: CallData
) : c_2() {
    override fun c(): Fragment = LanvoZoCallFragment.factory.newInstance(callData)

}
