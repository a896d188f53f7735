package app.navigation.screens

import androidx.fragment.app.Fragment
import app.chat.IncomingCall
import app.call.ui.CallFlowFragment
import ht.c_2

/**
 * Equal IncomingCall values give equal CallFlowScreen instances through the data class.
 */
data class CallFlowScreen(
    val call: IncomingCall
) : c_2() {

    override fun c(): Fragment {
        return CallFlowFragment.create(call)
    }
}
