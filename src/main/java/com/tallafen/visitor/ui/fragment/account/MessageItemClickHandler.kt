/*
 * Wraps a callback taking a string and a nullable string, and passes both unchanged to the
 * presenter's message-item handler.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.NotificationsPresenter

internal class MessageItemClickHandler(private val receiver: NotificationsPresenter)
    : (String, String?) -> Unit {

    override fun invoke(p1: String, p2: String?) {
        receiver.onMessageItemClicked(p1, p2)
    }
}
