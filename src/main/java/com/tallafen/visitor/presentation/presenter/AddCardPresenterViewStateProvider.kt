/*
 * Supplies Moxy with the add-card view state. Every AddCardView call goes through one helper,
 * which wraps it as a tagged command with a strategy, queues it, forwards it to the attached views
 * and lets the strategy trim the queue.
 */
package com.tallafen.visitor.presentation.presenter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

// Moxy finds this provider through its class name.
class `AddCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * A new state on each call, so no queued commands are shared between presenter instances.
     */
    override fun getViewState(): MvpViewState<out MvpView> = AddCardViewState()
}

/**
 * The add-card screen's view state: the loading state is replayed to a view that attaches later,
 * messages and the tokenizing are run once.
 */
class AddCardViewState : MvpViewState<AddCardView>(), AddCardView {

    /**
     * The same lambda runs now on the attached views and later when the command is replayed, so
     * the two paths can't drift apart.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (AddCardView) -> Unit) {
        val command = object : ViewCommand<AddCardView>(tag, strategy) {
            override fun apply(view: AddCardView) = call(view)
        }
        viewCommands.beforeApply(command)
        // Without a view, afterApply is skipped and the command waits in the queue for the next
        // attach.
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun tokenizeCard(clientToken: String) =
        apply("tokenizeCard", OneExecutionStateStrategy::class.java) { it.tokenizeCard(clientToken) }

    /**
     * AddToEndSingleStrategy keeps only the latest "loading" command. For example,
     * setLoading(true) followed by setLoading(false) replays just false to a view that attaches
     * afterwards.
     */
    override fun setLoading(show: Boolean) =
        apply("loading", AddToEndSingleStrategy::class.java) { it.setLoading(show) }

    override fun showErrorMessage(message: String?) =
        apply("showErrorMessage", OneExecutionStateStrategy::class.java) { it.showErrorMessage(message) }

    override fun showErrorCode(code: Int) =
        apply("showErrorCode", OneExecutionStateStrategy::class.java) { it.showErrorCode(code) }

    override fun showWarning(message: String) =
        apply("showWarning", OneExecutionStateStrategy::class.java) { it.showWarning(message) }

    override fun showMain() = apply("showMain", OneExecutionStateStrategy::class.java) { it.showMain() }
}
