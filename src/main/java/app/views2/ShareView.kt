/*
 * Combines media and dialog commands into one view type annotated with AddToEndSingleStrategy.
 */
package app.views2

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ShareView : MediaView, DialogView
