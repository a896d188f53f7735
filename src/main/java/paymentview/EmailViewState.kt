/*
 * Every view method goes through one helper that wraps the call in a command with a tag and a Moxy
 * strategy. The strategy decides which commands stay recorded for views that attach later.
 */
package paymentview

import app.view2.EmailView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * The PayNearMe e-mail screen's view state: each call is kept as a command, by its strategy, and
 * replayed to a view that attaches later; messages are shown once.
 */
class EmailViewState : MvpViewState<EmailView>(), EmailView {

    /**
     * beforeApply lets the strategy record the command first. With no view attached, the command
     * stays recorded for replay. Otherwise it runs on every view, and afterApply lets the strategy
     * drop it, as one-execution strategies do.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (EmailView) -> Unit) {
        val command = object : ViewCommand<EmailView>(tag, strategy) {
            override fun apply(view: EmailView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun showEmail(email: String) =
        apply("showEmail", AddToEndSingleTagStrategy::class.java) { it.showEmail(email) }

    override fun showError(message: String?) =
        apply("showError", OneExecutionStateStrategy::class.java) { it.showError(message) }

    override fun setLoading(loading: Boolean) =
        apply("loading", AddToEndSingleTagStrategy::class.java) { it.setLoading(loading) }

    override fun showMessageRes(resId: Int) =
        apply("showMessageRes", OneExecutionStateStrategy::class.java) { it.showMessageRes(resId) }

    override fun showSnackbar(message: String) =
        apply("showSnackbar", OneExecutionStateStrategy::class.java) { it.showSnackbar(message) }

    /**
     * This shares the "loading" tag with setLoading, so only the latest of the two is kept and
     * replayed.
     */
    override fun dismissLoading() =
        apply("loading", AddToEndSingleTagStrategy::class.java) { it.dismissLoading() }
}
