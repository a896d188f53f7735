/*
 * Declares the Moxy view contract for a balance screen with a loading state, a list of Inmate
 * connections and CountListener callbacks. Each command is replayed to a reattached view, keeping
 * only the latest call per method.
 */
package app.mvp.viewstate

import app.signup.Inmate
import app.view.state.AddConnectionView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import util.listener.CountListener

@StateStrategyType(AddToEndSingleStrategy::class)
interface BalanceView: AddConnectionView, CountListener {

    fun showBalance(balance: Double)

    fun showLoading()

    fun hideLoading()

    fun showConnections(connections: List<Inmate>)

}
