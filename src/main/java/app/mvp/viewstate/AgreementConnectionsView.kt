/*
 * Declares the Moxy view contract for a screen that lists Facility connections, shows an agreement
 * and shows photo ID state. Commands are replayed to a reattached view, and only the latest call
 * of each method is kept.
 */
package app.mvp.viewstate

import app.signup.Facility
import app.view.state.AddConnectionView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface AgreementConnectionsView: AddConnectionView {

    fun hideLoading()

    fun showContent()

    /**
     * The empty default body lets implementers ignore photo ID state.
     */
    fun showPhotoIdRequirement(requirePhotoId: Boolean, hasPhotoId: Boolean) {}

    fun showConnections(connections: List<Facility>)

    /**
     * Runs only once, so a recreated view is not sent the agreement URL again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAgreement(agreementUrl: String)

}
