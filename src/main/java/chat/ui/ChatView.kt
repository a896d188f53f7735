/*
 * Declares the chat list screen; each method carries a Moxy strategy telling the view state how to
 * replay it.
 */
package chat.ui

import app.core.ChatState
import app.view.state.AddConnectionView
import com.tallafen.visitor.ui.activity.ActivityView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import util.listener.CountListener

interface ChatView : AddConnectionView, ActivityView, CountListener {
    /**
     * OneExecutionStateStrategy runs the command once and does not replay it to a reattached view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoChats()

    /**
     * SkipStrategy drops the command when no view is attached.
     */
    @StateStrategyType(SkipStrategy::class)
    fun hideLoading()

    /**
     * AddToEndSingleStrategy keeps only the latest showChats call for replay.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showChats(chats: List<ChatState>)
}
