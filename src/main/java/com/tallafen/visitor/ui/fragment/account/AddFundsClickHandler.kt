/*
 * Wraps a String callback so each call passes the string to the presenter's add-funds handler.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.NotificationsPresenter

internal class AddFundsClickHandler(private val receiver: NotificationsPresenter)
    : (String) -> Unit {

    override fun invoke(p1: String) {
        receiver.onAddFundsClicked(p1)
    }
}
