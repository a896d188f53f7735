/*
 * Moxy view contract; SkipStrategy keeps showMain out of the view state, so it is not replayed to
 * views that attach later.
 */
package com.tallafen.visitor.ui.activity

import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MainView {

    @StateStrategyType(SkipStrategy::class)
    fun showMain()
}
