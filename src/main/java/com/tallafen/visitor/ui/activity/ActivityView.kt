/*
 * Moxy view contract; because hideProgress uses SkipStrategy, it is not saved for replay to views
 * that attach later.
 */
package com.tallafen.visitor.ui.activity

import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ActivityView {
    @StateStrategyType(SkipStrategy::class)
    fun hideProgress()
}
