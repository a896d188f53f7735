/*
 * Declares the view for a screen that lists Question items and shows Contacts, with visitor
 * messages and page selection inherited.
 */
package app.views2

import com.tallafen.visitor.network.response.Contacts
import com.tallafen.visitor.ui.fragment.account.Question
import app.ui.main.VisitorMessageView
import app.callbacks2.PageSelectionListener
import moxy.viewstate.strategy.alias.OneExecution

interface QuestionsView : VisitorMessageView, PageSelectionListener {
    fun showQuestions(questions: List<Question>)
    fun showContacts(contacts: Contacts)
    /**
     * showNetworkError runs once, so the error is not shown again when the view reattaches.
     */
    @OneExecution fun showNetworkError()
}
