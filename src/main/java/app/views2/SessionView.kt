/*
 * Session list view that sets strategies per method. Empty state, hiding content and count run
 * once, the title keeps its latest value, and showItem and removeItem carry no annotation here.
 */
package app.views2

import app.chat.Inmate
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SessionView : MvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEmptyState()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideContent()

    fun showItem(inmate: Inmate)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTitle(title: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCount(count: Int)

    fun removeItem(inmate: Inmate)
}
