/*
 * Every method wraps its call in a command tagged with the method's name and passes it to apply,
 * which records it and runs it on the views attached now.
 */
package views

import app.views2.QuestionsView
import com.tallafen.visitor.network.response.Contacts
import com.tallafen.visitor.ui.fragment.account.Question
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * The help screen's view state: each call is kept as a command, by the strategy its view declares,
 * and replayed to a view that attaches later.
 */
class QuestionsViewState : MvpViewState<QuestionsView>(), QuestionsView {

    /**
     * The command is recorded before the no-view check, so a call made while no view is attached
     * is still replayed when one attaches; afterApply lets the strategy update the queue once the
     * views have run it.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (QuestionsView) -> Unit) {
        val command = object : ViewCommand<QuestionsView>(tag, strategy) {
            override fun apply(view: QuestionsView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    /**
     * With the tag-single strategy a later showQuestions replaces the kept one, so only the newest
     * list is replayed.
     */
    override fun showQuestions(questions: List<Question>) =
        apply("showQuestions", AddToEndSingleTagStrategy::class.java) { it.showQuestions(questions) }

    override fun showContacts(contacts: Contacts) =
        apply("showContacts", AddToEndSingleTagStrategy::class.java) { it.showContacts(contacts) }

    /**
     * Shown at most once; it is not replayed after it has run.
     */
    override fun showNetworkError() =
        apply("showNetworkError", OneExecutionStateStrategy::class.java) { it.showNetworkError() }

    override fun onPageSelected(position: Int) =
        apply("onPageSelected", AddToEndSingleTagStrategy::class.java) { it.onPageSelected(position) }

    override fun setLoading(show: Boolean) =
        apply("setLoading", AddToEndSingleTagStrategy::class.java) { it.setLoading(show) }

    override fun showErrorMessage(message: String?) =
        apply("showErrorMessage", OneExecutionStateStrategy::class.java) { it.showErrorMessage(message) }

    override fun showErrorCode(code: Int) =
        apply("showErrorCode", OneExecutionStateStrategy::class.java) { it.showErrorCode(code) }

    override fun showWarning(message: String) =
        apply("showWarning", OneExecutionStateStrategy::class.java) { it.showWarning(message) }

    /**
     * The skip strategy keeps nothing, so a showMain made while no view is attached is lost.
     */
    override fun showMain() = apply("showMain", SkipStrategy::class.java) { it.showMain() }
}
