/*
 * Moxy view for the chat screen. AddToEndSingleStrategy on the interface makes each command
 * replace its earlier queued call and replay to a reattached view. showMain uses SkipStrategy, so
 * it is dropped when no view is attached.
 */
package chat.view

import app.ui.main.VisitorMessageView
import com.tallafen.visitor.ui.activity.MainView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ChatScreenView : VisitorMessageView, MainView {
    fun showSendError()
    fun setSendEnabled(enabled: Boolean)
    fun showEmptyChat()

    @StateStrategyType(SkipStrategy::class)
    override fun showMain()
    fun hideKeyboard()
}
