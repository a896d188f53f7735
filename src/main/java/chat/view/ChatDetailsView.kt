/*
 * Extends the visitor message view with commands to show the selected user's name and a rejection
 * reason.
 */
package chat.view

import app.ui.main.VisitorMessageView

interface ChatDetailsView : VisitorMessageView {

    fun showSelectedUser(name: String)
    fun showRejectReason(reason: String)
}
