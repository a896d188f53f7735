/*
 * Moxy view that receives the inmate list; AddToEndSingleStrategy keeps only the latest
 * showMivatia call for replay.
 */
package messaging.view

import app.chat.Inmate
import app.ui.main.VisitorMessageView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface InmateListView : VisitorMessageView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMivatia(mivatia: List<Inmate>)
}
