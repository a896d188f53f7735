/*
 * Screen wrapping private TwilioCallData, which is passed to TwilioCallFragment.newInstance;
 * data-class equality compares screens by that call data.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import calldata.TwilioCallData
import app.video.TwilioCallFragment
import app.navigation3.SupportAppScreen

data class TwilioCallScreen(
    private val callData: TwilioCallData
) : SupportAppScreen() {

    override fun getFragment(): Fragment = TwilioCallFragment.newInstance(callData)

}
