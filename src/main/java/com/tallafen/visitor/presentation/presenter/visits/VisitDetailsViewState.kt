/*
 * Implements VisitDetailsView by building a Moxy ViewCommand for each call through one helper,
 * with each method choosing its strategy and tag.
 */
package com.tallafen.visitor.presentation.presenter.visits

import app.chat.AvailabilityStatus
import home.view.VisitDetailsView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy
import visit.Visit

/**
 * Keeps the last visit, status and count for a view attached later; the cancel dialog and
 * messages are delivered once.
 */
class VisitDetailsViewState : MvpViewState<VisitDetailsView>(), VisitDetailsView {

    /**
     * The command is queued through beforeApply before the view check, so with no view it is
     * replayed on attach. With views attached it runs on each, and afterApply removes it if its
     * strategy is one-execution.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (VisitDetailsView) -> Unit) {
        val command = object : ViewCommand<VisitDetailsView>(tag, strategy) {
            override fun apply(view: VisitDetailsView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun showVisit(visit: Visit) = apply("showVisit", AddToEndSingleTagStrategy::class.java) { it.showVisit(visit) }

    /**
     * Unlike showVisit, the empty state is one-execution: once shown it is not replayed, so a view
     * attached later gets only a still-queued showVisit.
     */
    override fun showEmptyState() = apply("showEmptyState", OneExecutionStateStrategy::class.java) { it.showEmptyState() }

    override fun showStatus(status: AvailabilityStatus?) =
        apply("showStatus", AddToEndSingleTagStrategy::class.java) { it.showStatus(status) }

    /**
     * Tagged apart from showVisit and showStatus, so the last visit, status and count are each
     * kept side by side.
     */
    override fun onCountChanged(count: Int) =
        apply("onCountChanged", AddToEndSingleTagStrategy::class.java) { it.onCountChanged(count) }

    override fun dismissLoading() = apply("dismissLoading", SkipStrategy::class.java) { it.dismissLoading() }

    override fun showError(message: String?) =
        apply("showError", OneExecutionStateStrategy::class.java) { it.showError(message) }

    override fun showMessageRes(resId: Int) =
        apply("showMessageRes", OneExecutionStateStrategy::class.java) { it.showMessageRes(resId) }

    override fun showSnackbar(message: String) =
        apply("showSnackbar", OneExecutionStateStrategy::class.java) { it.showSnackbar(message) }
}
