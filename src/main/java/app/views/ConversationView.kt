/*
 * Moxy contract for the conversation screen, keeping the latest call to each method so it can be
 * replayed.
 */
package app.views

import app.ui.main.VisitorMessageView
import model.inmate.InmateConnectionModel
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ConversationView : VisitorMessageView {

    fun resetView()

    fun showMessages(messages: List<InmateConnectionModel>)

    fun clearInput()

    /**
     * With one-execution, an error is delivered once and then dropped.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showConversationError(message: String)

    /**
     * The body is empty by default, so implementers may ignore input state.
     */
    fun setInputState(inputEnabled: Boolean, sendEnabled: Boolean) {}
}
