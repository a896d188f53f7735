/*
 * Implements HomeView by turning each call into a Moxy ViewCommand through one helper, so the
 * strategy and tag chosen for each method decide what is replayed when a view attaches.
 */
package com.tallafen.visitor.presentation.presenter.visits

import app.dto.DaySlot
import home.view.HomeView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy
import org.threeten.bp.LocalDate

/**
 * Keeps the title, schedule and loading state for a view attached later; merged slots are
 * delivered once, as HomeView says.
 */
class DateChooserViewState : MvpViewState<HomeView>(), HomeView {

    /**
     * beforeApply queues the command under its strategy. With no view attached it stays queued for
     * replay; otherwise it runs on every attached view, and afterApply lets the strategy drop it,
     * as one-execution commands are dropped.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (HomeView) -> Unit) {
        val command = object : ViewCommand<HomeView>(tag, strategy) {
            override fun apply(view: HomeView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun showSchedule(schedule: Map<LocalDate, DaySlot>) =
        apply("showSchedule", AddToEndSingleTagStrategy::class.java) { it.showSchedule(schedule) }

    override fun showSlots(slots: List<DaySlot>) = apply("showSlots", OneExecutionStateStrategy::class.java) { it.showSlots(slots) }

    /**
     * showLoading and hideLoading share one tag, so each replaces the other: after showLoading
     * then hideLoading only hideLoading is kept, and a view attached later starts hidden.
     */
    override fun showLoading() = apply("loading", AddToEndSingleTagStrategy::class.java) { it.showLoading() }

    override fun hideLoading() = apply("loading", AddToEndSingleTagStrategy::class.java) { it.hideLoading() }

    override fun setTitle(title: String) = apply("setTitle", AddToEndSingleTagStrategy::class.java) { it.setTitle(title) }

    /**
     * Skip commands are not queued, so they reach only views attached at the time of the call.
     */
    override fun hideProgress() = apply("hideProgress", SkipStrategy::class.java) { it.hideProgress() }

    override fun dismissLoading() = apply("dismissLoading", SkipStrategy::class.java) { it.dismissLoading() }

    override fun showError(message: String?) =
        apply("showError", OneExecutionStateStrategy::class.java) { it.showError(message) }

    override fun showMessageRes(resId: Int) =
        apply("showMessageRes", OneExecutionStateStrategy::class.java) { it.showMessageRes(resId) }

    override fun showSnackbar(message: String) =
        apply("showSnackbar", OneExecutionStateStrategy::class.java) { it.showSnackbar(message) }
}
