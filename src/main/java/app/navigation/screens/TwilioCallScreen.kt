package app.navigation.screens

import androidx.fragment.app.Fragment
import app.calldata.TwilioCallData
import app.video.TwilioCallFragment
import ht.c_2

/**
 * callData is private yet still part of equals and hashCode.
 */
data class TwilioCallScreen(
    private val callData: TwilioCallData
) : c_2() {

    override fun c(): Fragment = TwilioCallFragment.newInstance(callData)

}
