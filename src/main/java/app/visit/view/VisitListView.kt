/*
 * View contract for a visit list, which can show either the full list of visits or a filtered one.
 */
package app.visit.view

import app.callbacks2.PageSelectionListener
import app.ui.main.VisitorMessageView
import com.tallafen.visitor.ui.activity.MainView
import model.photo.Visit
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * AddToEndSingleStrategy keeps only the latest call of each method and replays it when the view
 * reattaches.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface VisitListView : VisitorMessageView, MainView , PageSelectionListener {
    fun showVisits(visits: List<Visit>)
    fun showFilteredVisits(visits: List<Visit>)

    /**
     * This override is skipped unless a view is attached, and it is never replayed.
     */
    @StateStrategyType(value = SkipStrategy::class)
    override fun showMain()


}
