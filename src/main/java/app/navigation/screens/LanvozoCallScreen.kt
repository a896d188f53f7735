package app.navigation.screens

import androidx.fragment.app.Fragment
import app.call2.LanvozoCallFragment
import app.call4.LanvoZoCallData
import app.navigation3.SupportAppScreen

/**
 * Private callData still takes part in data class equality.
 */
data class LanvozoCallScreen(
    private val callData: LanvoZoCallData
) : SupportAppScreen() {
    override fun getFragment(): Fragment = LanvozoCallFragment.newInstance(callData)

}
