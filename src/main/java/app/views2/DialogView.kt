/*
 * Declares dialog show, dismiss and confirm commands for the views that extend it.
 */
package app.views2

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface DialogView {
    fun showDialog()
    fun dismissDialog()
    /**
     * showConfirm runs once and is not replayed when the view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showConfirm()
}
