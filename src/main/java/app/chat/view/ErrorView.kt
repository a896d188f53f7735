/*
 * View contract adding a single error display to VisitorMessageView.
 */
package app.chat.view

import app.ui.main.VisitorMessageView

interface ErrorView : VisitorMessageView {
    fun showError(errorMessage: String)
}
