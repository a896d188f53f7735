/*
 * Moxy view whose single command, hideProgress, uses OneExecutionStateStrategy. It is delivered
 * once to an attached view and is not replayed afterwards.
 */
package chat.view

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MvpChatView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideProgress()
}
