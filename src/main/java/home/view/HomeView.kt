/*
 * Moxy view contract for the home screen, adding schedule, slot and loading calls to
 * AddConnectionView and ActivityView.
 */
package home.view

import app.dto.DaySlot
import app.view.state.AddConnectionView
import com.tallafen.visitor.ui.activity.ActivityView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.threeten.bp.LocalDate as ScheduleDate

interface HomeView : AddConnectionView, ActivityView {
    fun showSchedule(schedule: Map<ScheduleDate, DaySlot>)

    fun showLoading()

    /**
     * Runs once on the attached view and is not replayed when the view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSlots(slots: List<DaySlot>)

    fun hideLoading()

    @StateStrategyType(SkipStrategy::class)
    override fun dismissLoading()

    fun setTitle(title: String)
}
