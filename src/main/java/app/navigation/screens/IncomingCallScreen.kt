package app.navigation.screens

import androidx.fragment.app.Fragment
import app.chat.IncomingCall
import com.tallafen.visitor.ui.fragment.calls.IncomingCallFragment
import ht.c_2

/**
 * Data class: screens built from equal calls compare equal.
 */
data class IncomingCallScreen(val call: IncomingCall) : c_2() {

    override fun c(): Fragment = IncomingCallFragment.newInstance(call)

}
