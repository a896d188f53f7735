/*
 * Screen keyed by an IncomingCall, which drives its equality; getFragment() builds the fragment
 * through IncomingCallFragment.create().
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.chat.IncomingCall
import com.tallafen.visitor.ui.fragment.calls.IncomingCallFragment
import app.navigation3.SupportAppScreen

data class IncomingCallScreen(val call: IncomingCall) : SupportAppScreen() {

    override fun getFragment(): Fragment = IncomingCallFragment.create()

}
