/*
 * Merges media, dialog and reset commands into one Moxy view type annotated with
 * AddToEndSingleStrategy.
 */
package app.views2

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ExtendedView : MediaView, DialogView, ResetView
