/*
 * Moxy view commands: status text by resource id, the caller's balance, name and initials, and
 * one-off actions. By default Moxy replays the latest call of each command when the view
 * reattaches. OneExecution commands run once and are not replayed.
 */
package app.wallet

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import java.math.BigDecimal

/**
 * The incoming-call screen: the caller, the call's status, and the steps of answering it.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface WalletView : MvpView {
    fun showCallStatus(resId: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun stopIncomingCallService()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestCallPermissions()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()

    fun showCallerInfo(balance: BigDecimal, name: String, initials: String)
}
