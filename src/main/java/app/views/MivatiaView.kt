/*
 * Moxy view that receives a list of inmates, where both the list and its items may be null.
 */
package app.views

import app.inmate5.Inmate
import app.view.state.AddConnectionView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MivatiaView : AddConnectionView {

    /**
     * Only the latest list is kept and replayed on reattach.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMivatia(mivatia: List<Inmate?>?)
}
