/*
 * Declares the Moxy view contract for an empty state with an icon and an end marker. Only
 * setLoading2 carries its own strategy: it runs once instead of being replayed.
 */
package app.mvp.viewstate

import app.view.state.AddConnectionView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface IconMessageView: AddConnectionView {

    fun showEmpty()

    fun hideEmpty()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setLoading2(isVisible: Boolean)

    fun showIcon(iconId: Int)

    fun showEnd()
}
