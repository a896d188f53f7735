/*
 * Declares the commands a chat screen presenter sends to its Moxy view, on top of the visitor
 * message and page selection callbacks it inherits.
 */
package app.views2

import app.callbacks2.PageSelectionListener
import app.ui.main.VisitorMessageView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Methods without their own annotation keep only their latest call in the view state and replay it
 * on reattach. The OneExecution methods run once and are then dropped.
 */
@AddToEndSingle
interface ChatView : VisitorMessageView, PageSelectionListener {
    fun showSubtitle(subtitle: String)
    fun showHint(hint: String)
    @OneExecution fun hideKeyboard()
    fun showWarning3(warning: String)
    fun showMessage(message: String)
    @OneExecution fun setSendEnabled(enabled: Boolean)
    @OneExecution fun clearInput()
    fun showInfo(info: String)
    fun showError(error: String)
    @OneExecution fun finishChat()
    fun setInputText(text: String)
}
