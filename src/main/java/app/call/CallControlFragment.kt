/*
 * A RouterFragment rooted at IncomingCallScreen; create builds one with no arguments.
 */
package app.call

import app.nav.router.FlowContainer
import app.nav.screen.IncomingCallScreen
import app.ui.RouterFragment

class CallControlFragment : RouterFragment() {
    override val rootScreen: FlowContainer
        get() = IncomingCallScreen

    companion object {
        fun create() = CallControlFragment()
    }
}
