package app.navigation.screens

import androidx.fragment.app.Fragment
import app.call4.TwilioCallData
import app.call.twilio.TwilioCallFragment
import app.navigation3.SupportAppScreen

/**
 * callData is private yet still part of equals and hashCode.
 */
data class TwilioCallScreen(
    private val callData: TwilioCallData
) : SupportAppScreen() {

    override fun getFragment(): Fragment = TwilioCallFragment.newInstance(callData)

}
