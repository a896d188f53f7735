package com.tallafen.visitor.presentation.presenter

import app.ui.main.VisitorMessageView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The add-card screen: it turns the typed card into a gateway nonce with the client token it is
 * given, and shows the progress while the card is saved.
 */
interface AddCardView : VisitorMessageView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun tokenizeCard(clientToken: String)
}
