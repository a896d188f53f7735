/*
 * Declares the Moxy view that a payment screen drives: card, balance, preset amount, name and
 * message texts, plus visibility.
 */
package app.view2

import app.funds.PresetAmount
import app.funds.SavedCard
import message.MessageUiModel
import app.view.state.AddConnectionView
import java.math.BigDecimal
import moxy.viewstate.strategy.alias.AddToEndSingle

/**
 * AddToEndSingle keeps only the latest call of each method in the view state and replays it when
 * the view reattaches.
 */
@AddToEndSingle
interface PaymentView : AddConnectionView {
    fun showText(text: MessageUiModel)
    fun showCard(card: SavedCard)
    fun showBalance(balance: BigDecimal)
    fun showHandling(handling: MessageUiModel)
    fun showHint(hint: MessageUiModel)
    fun showName(name: String)
    fun showPaymentAmount(paymentAmount: PresetAmount)
    fun setVisible(isVisible: Boolean)
}
