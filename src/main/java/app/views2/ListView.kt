/*
 * View for a screen showing Card items, with visitor message and page selection callbacks.
 */
package app.views2

import app.chat.Card
import app.ui.main.VisitorMessageView
import app.callbacks2.PageSelectionListener

interface ListView : VisitorMessageView, PageSelectionListener {
    fun showListItems(items: List<Card>)
}
