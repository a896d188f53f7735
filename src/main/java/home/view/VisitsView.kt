/*
 * Visits list contract showing scheduled and pending visits separately.
 */
package home.view

import app.view.state.AddConnectionView
import com.tallafen.visitor.ui.activity.ActivityView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import util.listener.CountListener
import visit.Visit

/**
 * Each command keeps only its latest call for replay; dismissLoading overrides this and is dropped
 * if no view is attached.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface VisitsView : AddConnectionView, ActivityView, CountListener {
    @StateStrategyType(SkipStrategy::class)
    override fun dismissLoading()
    fun showVisits(visits: List<Visit>)
    fun showPendingVisits(visits: List<Visit>)
}
