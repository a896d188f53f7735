/*
 * View contract for a summary screen that shows per-day slot counts, a slot history, and progress
 * or error state.
 */
package app.visit.view

import app.chat.DaySlot
import app.schedule.DayKey
import app.ui.main.VisitorMessageView
import com.tallafen.visitor.ui.activity.MainView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SummaryView : VisitorMessageView, MainView {
    fun showCounts(slots: Map<DayKey, DaySlot>)

    /**
     * OneExecutionStateStrategy delivers the history once and does not replay it when the view
     * reattaches.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showHistory(slots: List<DaySlot>)

    /**
     * SkipStrategy runs showMain only if a view is attached and never stores it.
     */
    @StateStrategyType(value = SkipStrategy::class)
    override fun showMain()
    fun showProgress()
    fun hideProgress()
    fun showError(message: String)
}
