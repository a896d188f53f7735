/*
 * Implements WalletView for Moxy by turning each view call into a ViewCommand with a tag and a
 * state strategy. showCallStatus and showCallerInfo keep only their latest call per tag.
 * stopIncomingCallService, requestCallPermissions and closeScreen run once and are not kept.
 */
package app.callbacks

import app.wallet.WalletView
import java.math.BigDecimal
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * The incoming-call screen's view state: each call is kept as a command, by the strategy its view
 * declares, and replayed to a view that attaches later.
 */
class IncomingCallViewState : MvpViewState<WalletView>(), WalletView {

    /**
     * beforeApply records the command first, so it is queued by its strategy even when no view is
     * attached. Only then does it run on every attached view, after which afterApply lets the
     * strategy drop one-time commands.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (WalletView) -> Unit) {
        val command = object : ViewCommand<WalletView>(tag, strategy) {
            override fun apply(view: WalletView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun showCallStatus(resId: Int) =
        apply("showCallStatus", AddToEndSingleTagStrategy::class.java) { it.showCallStatus(resId) }

    override fun stopIncomingCallService() =
        apply("stopIncomingCallService", OneExecutionStateStrategy::class.java) { it.stopIncomingCallService() }

    override fun requestCallPermissions() =
        apply("requestCallPermissions", OneExecutionStateStrategy::class.java) { it.requestCallPermissions() }

    override fun closeScreen() = apply("closeScreen", OneExecutionStateStrategy::class.java) { it.closeScreen() }

    override fun showCallerInfo(balance: BigDecimal, name: String, initials: String) =
        apply("showCallerInfo", AddToEndSingleTagStrategy::class.java) { it.showCallerInfo(balance, name, initials) }
}
