/*
 * Moxy view base for loading and messages. By default a command keeps only its latest call for
 * replay, while error and warning messages are shown once and never replayed.
 */
package app.ui.main

import com.tallafen.visitor.ui.activity.MainView
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface VisitorMessageView : MvpView, MainView {

    /**
     * The empty default body lets implementers ignore loading.
     */
    fun setLoading(show: Boolean) {}

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorMessage(message: String? = null)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorCode(code: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showWarning(message: String)
}
