/*
 * Extends AddConnectionView with a single call that displays an email address.
 */
package app.view2

import app.view.state.AddConnectionView

interface EmailView : AddConnectionView {
    fun showEmail(email: String)
}
