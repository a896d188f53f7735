/*
 * Holds one reset-toggle command, which is skipped unless a view is attached when it is called.
 */
package app.views2

import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ResetView {
    @StateStrategyType(SkipStrategy::class)
    fun setResetEnabled(enabled: Boolean)
}
