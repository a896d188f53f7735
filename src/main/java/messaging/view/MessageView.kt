/*
 * Moxy view contract for the message screen; the interface-level AddToEndSingleStrategy makes each
 * method keep only its latest call, which is replayed when a view attaches.
 */
package messaging.view

import app.callbacks2.PageSelectionListener
import app.chat.AvailabilityStatus
import app.recharge.CaldaDorState
import app.ui.main.VisitorMessageView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface MessageView : VisitorMessageView, PageSelectionListener {
    fun showInmateName(inmateId: String)
    fun showFacility(settings: AvailabilityStatus)
    fun showTitle(title: String)
    fun showStatus(status: String)
    fun showAttachment(media: CaldaDorState)
    fun setSendEnabled(enabled: Boolean)
    fun setProgressVisible(visible: Boolean)
    fun showRecipientError(error: String?)
    fun showMessageText(value: String)
    fun showError(error: String)
    override fun setLoading(loading: Boolean)

    /**
     * OneExecutionStateStrategy overrides the interface default, so a warning runs once on the
     * attached view and is not replayed later.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    override fun showWarning(message: String)
}
