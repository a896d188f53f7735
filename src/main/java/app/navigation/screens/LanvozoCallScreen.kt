/*
 * Screen wrapping private CallData that LanvozoCallFragment.newInstance receives; as a data class,
 * it compares screens by that call data.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.call2.LanvozoCallFragment
import calldata.CallData
import app.navigation3.SupportAppScreen

data class LanvozoCallScreen(
    private val callData: CallData
) : SupportAppScreen() {
    override fun getFragment(): Fragment = LanvozoCallFragment.newInstance(callData)

}
