/*
 * Data-class screen carrying an IncomingCall; getFragment() passes it to
 * CallFlowFragment.newInstance, and equal calls give equal screens.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.chat.IncomingCall
import app.call.ui.CallFlowFragment
import app.navigation3.SupportAppScreen

data class CallFlowScreen(
    val call: IncomingCall
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return CallFlowFragment.newInstance(call)
    }
}
