/*
 * Moxy view contract for the chat screen. By default each command replaces the previous command of
 * that method and is replayed when a view attaches.
 */
package app.chat.view

import app.content.BindingInclude
import app.payment.PaymentMethodItem
import app.payment.PresetAmount
import app.ui.main.VisitorMessageView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface ChatView : VisitorMessageView {
    fun showTitle(title: String)
    fun showMessages(viewAndScroll: BindingInclude)
    fun showToast(message: String)
    fun showTypingIndicator(isVisible: Boolean)
    fun showConversation(itemContainer: BindingInclude)
    fun showAttachment(addFundsItem: PaymentMethodItem)
    fun showChatInfo(chatInfo: PresetAmount)
    fun showChatItems(chatItems: BindingInclude)
    fun showNotification(text: String)
    /**
     * Runs only once and is not replayed on reattach.
     */
    @OneExecution fun showMessageRes(resId: Int)
}
