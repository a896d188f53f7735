/*
 * Builds the fragment for one incoming call. newInstance stores the IncomingCall in the arguments
 * under the key "call", and createFlowNavigator later reads it back to build the
 * IncomingCallScreen that starts the flow.
 */
package app.call.ui

import android.content.Context
import androidx.core.os.bundleOf
import app.inject.InjectionTarget
import app.inject.injectAsTarget
import app.chat.IncomingCall
import app.navigation.screens.IncomingCallScreen
import fragment.BaseFlowFragment
import app.navigation3.SupportAppScreen as FlowConfig

class CallFlowFragment : BaseFlowFragment(), InjectionTarget {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectAsTarget()
    }

    companion object {
        fun newInstance(call: IncomingCall) = CallFlowFragment().apply {
            arguments = bundleOf("call" to call)
        }
    }

    /**
     * Throws IllegalStateException if the fragment was made without newInstance, because then
     * there is no "call" argument.
     */
    override fun createFlowNavigator(): FlowConfig {
        return IncomingCallScreen(
            requireArguments().getParcelable<IncomingCall>("call") ?: error("Cannot create CallFlowFragment without Call model")
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
