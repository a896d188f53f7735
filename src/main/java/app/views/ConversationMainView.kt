/*
 * Moxy view contract for the main conversation screen, covering title, subtitle, warning, hint,
 * info and content visibility. By default, each command replaces earlier calls to the same method
 * and is replayed when a view reattaches.
 */
package app.views

import app.ui.main.VisitorMessageView
import face.camera.RecognizedNamesDialog
import util.BindingInclude
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ConversationMainView : VisitorMessageView {

    fun showTitle(title: String)

    /**
     * The Skip strategy here and on the pair, list, counter and name-selection calls means these
     * commands reach only a view attached at that moment and are never replayed.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showAlert()

    fun showSubtitle(subtitle: String)

    fun showWarningText(warning: String)

    fun hideWarning()

    fun showContent()

    fun resetState()

    @StateStrategyType(SkipStrategy::class)
    fun showPair(first: String, second: String)

    @StateStrategyType(SkipStrategy::class)
    fun showList(items: List<String>)

    @StateStrategyType(SkipStrategy::class)
    fun showCounter(id: Int, replacement: Int, max: Int)

    @StateStrategyType(SkipStrategy::class)
    fun showNameSelection(
        text: BindingInclude.Text, names: Array<String>,
        nameSelectionListener: RecognizedNamesDialog.NameSelectedListener
    )

    fun showHint(hint: String)

    fun showInfo(info: String)

    fun hideContent()
}
