/*
 * Moxy view for a multi-step screen. Each command declared here replaces its earlier call in the
 * state that is replayed, while inherited message commands keep their own strategies.
 */
package app.ui.main

import app.payment.CardInfo
import com.braintreepayments.api.models.g_2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ProgressView : VisitorMessageView {

    fun showContent()
    fun showStep(step: Int)
    fun showEmpty()
    fun showSuccess()
    fun showTitle(title: String?)
    fun hideProgress()
    fun showCardInfo(cardInfo: CardInfo)
    fun showPaymentNonce(nonce: g_2)
}
