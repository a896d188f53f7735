/*
 * Moxy view contract for a chat list: show a text message, scroll to a position, and remove the
 * item at a position.
 */
package chat.view

import moxy.MvpView

interface ChatListView : MvpView {
    fun showMessage(message: String)
    fun scrollToPosition(position: Int)
    fun removeItem(position: Int)
}
