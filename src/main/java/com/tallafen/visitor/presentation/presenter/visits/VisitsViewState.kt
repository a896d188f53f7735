/*
 * Implements VisitsView by turning each call into a Moxy ViewCommand through one helper; the
 * strategy and tag chosen for each method decide what a view attached later gets.
 */
package com.tallafen.visitor.presentation.presenter.visits

import home.view.VisitsView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy
import visit.Visit

/**
 * Keeps the last lists and count for a view attached later, as VisitsView's strategies say;
 * messages are delivered once and dismissals only to attached views.
 */
class VisitsViewState : MvpViewState<VisitsView>(), VisitsView {

    /**
     * beforeApply queues the command first. With no view it waits for the next attach; otherwise
     * every view runs it, and afterApply lets the strategy drop it.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (VisitsView) -> Unit) {
        val command = object : ViewCommand<VisitsView>(tag, strategy) {
            override fun apply(view: VisitsView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun showVisits(visits: List<Visit>) =
        apply("showVisits", AddToEndSingleTagStrategy::class.java) { it.showVisits(visits) }

    /**
     * Has its own tag, so a new pending list replaces only the previous pending list, and the
     * visits list stays queued beside it.
     */
    override fun showPendingVisits(visits: List<Visit>) =
        apply("showPendingVisits", AddToEndSingleTagStrategy::class.java) { it.showPendingVisits(visits) }

    override fun onCountChanged(count: Int) =
        apply("onCountChanged", AddToEndSingleTagStrategy::class.java) { it.onCountChanged(count) }

    /**
     * Skip commands are not queued, so hideProgress and dismissLoading reach only views attached
     * at the time of the call.
     */
    override fun hideProgress() = apply("hideProgress", SkipStrategy::class.java) { it.hideProgress() }

    override fun dismissLoading() = apply("dismissLoading", SkipStrategy::class.java) { it.dismissLoading() }

    /**
     * One-execution: an error raised with no view attached is shown once to the next view.
     */
    override fun showError(message: String?) =
        apply("showError", OneExecutionStateStrategy::class.java) { it.showError(message) }

    override fun showMessageRes(resId: Int) =
        apply("showMessageRes", OneExecutionStateStrategy::class.java) { it.showMessageRes(resId) }

    override fun showSnackbar(message: String) =
        apply("showSnackbar", OneExecutionStateStrategy::class.java) { it.showSnackbar(message) }
}
