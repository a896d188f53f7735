package app.navigation.screens

import androidx.fragment.app.Fragment
import app.call2.LanvoZoCallFragment
import app.calldata.CallData
import app.navigation3.SupportAppScreen

/**
 * Private callData still takes part in data class equality.
 */
data class LanvozoCallScreen(
    private val callData: CallData
) : SupportAppScreen() {
    override fun getFragment(): Fragment = LanvoZoCallFragment.factory.newInstance(callData)

}
