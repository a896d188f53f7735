package views

import app.inmate5.Inmate
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * The transfer screen's view state: each call is kept as a command, by its strategy, and replayed
 * to a view that attaches later. Showing and dismissing the loading dialog share one tag, so only
 * the last of them is replayed.
 */
class HeaderBindingViewState : MvpViewState<HeaderBinding>(), HeaderBinding {

    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (HeaderBinding) -> Unit) {
        val command = object : ViewCommand<HeaderBinding>(tag, strategy) {
            override fun apply(view: HeaderBinding) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun setTransferFee(transferFee: String?) =
        apply("setTransferFee", AddToEndSingleTagStrategy::class.java) { it.setTransferFee(transferFee) }

    override fun setFromInmate(inmate: Inmate) =
        apply("setFromInmate", AddToEndSingleTagStrategy::class.java) { it.setFromInmate(inmate) }

    override fun setToInmate(inmate: Inmate) =
        apply("setToInmate", AddToEndSingleTagStrategy::class.java) { it.setToInmate(inmate) }

    override fun showMessage(requestId: Int) =
        apply("showMessage", OneExecutionStateStrategy::class.java) { it.showMessage(requestId) }

    override fun showLoading() = apply("loading", AddToEndSingleTagStrategy::class.java) { it.showLoading() }

    override fun dismissLoading() = apply("loading", AddToEndSingleTagStrategy::class.java) { it.dismissLoading() }
}
