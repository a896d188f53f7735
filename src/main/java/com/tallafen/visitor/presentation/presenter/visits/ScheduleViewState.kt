/*
 * Implements ScheduleView by wrapping each call in a Moxy ViewCommand through one helper; the
 * strategy picked for each method decides whether a view attached later sees it.
 */
package com.tallafen.visitor.presentation.presenter.visits

import app.dto.TimeSlot
import home.view.ScheduleView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Keeps the last title, date and slots for a view attached later; messages and the confirmation
 * are delivered once.
 */
class ScheduleViewState : MvpViewState<ScheduleView>(), ScheduleView {

    /**
     * The command is queued first. Without a view it waits for the next attach; otherwise every
     * attached view runs it, and afterApply lets one-execution commands leave the queue.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (ScheduleView) -> Unit) {
        val command = object : ViewCommand<ScheduleView>(tag, strategy) {
            override fun apply(view: ScheduleView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun showScheduleSlots(slots: List<TimeSlot>) =
        apply("showScheduleSlots", AddToEndSingleTagStrategy::class.java) { it.showScheduleSlots(slots) }

    /**
     * One-execution: if no view is attached, the confirmation waits in the queue and is shown once
     * to the next view, not again after that.
     */
    override fun addInmateDate(inmate: String, date: String) =
        apply("addInmateDate", OneExecutionStateStrategy::class.java) { it.addInmateDate(inmate, date) }

    override fun showDate(date: String) = apply("showDate", AddToEndSingleTagStrategy::class.java) { it.showDate(date) }

    override fun setTitle(title: String) = apply("setTitle", AddToEndSingleTagStrategy::class.java) { it.setTitle(title) }

    override fun showError(message: String?) =
        apply("showError", OneExecutionStateStrategy::class.java) { it.showError(message) }

    override fun showMessageRes(resId: Int) =
        apply("showMessageRes", OneExecutionStateStrategy::class.java) { it.showMessageRes(resId) }

    override fun showSnackbar(message: String) =
        apply("showSnackbar", OneExecutionStateStrategy::class.java) { it.showSnackbar(message) }

    /**
     * Skip commands are never queued, so a dismissal made with no view attached is lost.
     */
    override fun dismissLoading() = apply("dismissLoading", SkipStrategy::class.java) { it.dismissLoading() }
}
