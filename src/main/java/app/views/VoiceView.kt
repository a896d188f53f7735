/*
 * Moxy contract for a voice list screen that also takes page-selection callbacks; idle visibility,
 * the voice list and the amount keep their latest call for replay.
 */
package app.views

import app.callbacks2.PageSelectionListener
import app.ui.main.VisitorMessageView
import model.inmate.InmateModel
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface VoiceView : VisitorMessageView, PageSelectionListener {

    fun showIdle()

    fun hideIdle()

    fun showVoices(voices: List<InmateModel>)

    fun showAmount(amount: Double)
}
