/*
 * Declares the Moxy view contract for an editable form. By default each command is replayed to a
 * reattached view, keeping only the latest call per method.
 */
package app.mvp.viewstate

import app.view.state.AddConnectionView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface FormView : AddConnectionView {

    /**
     * Skipped commands reach only a view that is attached at the time and are never stored. An
     * abbreviation, date, state list or field error sent while the view is detached is therefore
     * lost.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showAbbreviation(abbreviation: String)

    fun showForm()

    fun hideForm()

    @StateStrategyType(SkipStrategy::class)
    fun showDate(day: Int, month: Int, year: Int)

    @StateStrategyType(SkipStrategy::class)
    fun showStates(statesList: List<String>)

    fun showField(field: String)

    fun showSaved()

    fun showFormattedDate(formatedDate: String)

    @StateStrategyType(SkipStrategy::class)
    fun showFieldError(field: String, message: String)

}
