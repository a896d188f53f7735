/*
 * Moxy view contract for a screen that lists categories and shows warnings, dialogs and plain
 * messages.
 */
package app.visit.view

import app.chat.Category
import app.ui.main.VisitorMessageView

interface CategoryView : VisitorMessageView {
    fun showWarning(message: String)

    fun showCategories(categories: List<Category>)
    fun showDialog(title: String, message: String)
    fun showMessage(message: String)
}
