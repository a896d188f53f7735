/*
 * Supplies Moxy with a new ChatViewState whenever a view state is requested, so commands sent to
 * the chat view are recorded and replayed.
 */
package com.tallafen.visitor.presentation.presenter.conversations

import chat.ui.ChatViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ConversationsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ChatViewState()
    }
}
