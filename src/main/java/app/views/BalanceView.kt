/*
 * Moxy view contract for the balance screen, through which visits, balances, names, recharge state
 * and payment status are pushed to the view.
 */
package app.views

import app.chat.AvailabilityStatus
import app.recharge.CaldaDorState
import app.view.state.AddConnectionView
import java.math.BigDecimal
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import util.listener.CountListener

/**
 * AddToEndSingleStrategy keeps only the latest call of each command and replays it when a view
 * reattaches.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface BalanceView : AddConnectionView, CountListener {
    fun showVisits(visits: String)
    fun setCallsAllowed(allowCalls: Boolean)
    fun showBalance(balance: BigDecimal)
    fun showName(name: String)
    fun showCreditBalance(credit_balance: BigDecimal)
    fun showInmateId(identifier: String)

    /**
     * Overrides the interface strategy so the name is delivered once and not replayed on reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInmateName(name: String)
    fun showMessageText(text: String)
    fun setTalkToMeCaldaDorEnabled(isEnabled: Boolean)
    fun setGeneralCaldaDorEnabled(isEnabled: Boolean)
    fun showCaldaDor(caldaDorState: CaldaDorState)
    fun showPaymentStatus(status: AvailabilityStatus)
}
