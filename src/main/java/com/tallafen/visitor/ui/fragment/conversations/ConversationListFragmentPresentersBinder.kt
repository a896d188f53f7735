/*
 * Tells Moxy how to fill the fragment's one presenter field. getPresenterFields returns a single
 * PresenterFieldBinder tagged "presenter" for ConversationsPresenter. Moxy gets the instance
 * through providePresenter, which defers to the fragment, then passes it to bind, which casts it
 * and stores it in the fragment's lateinit field.
 */
package com.tallafen.visitor.ui.fragment.conversations

import com.tallafen.visitor.presentation.presenter.conversations.ConversationsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ConversationListFragment$$PresentersBinder` : PresenterBinder<ConversationListFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ConversationListFragment>> {
        val presenterFields: MutableList<PresenterField<in ConversationListFragment>> = mutableListOf()
        presenterFields.add(PresenterFieldBinder())
        return presenterFields
    }

    inner class PresenterFieldBinder :
        PresenterField<ConversationListFragment>(
            "presenter", null, ConversationsPresenter::class.java) {
        override fun bind(objectToBind: ConversationListFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of another type is passed in.
            objectToBind.presenter = presenter as ConversationsPresenter
        }

        override fun providePresenter(objectToBind: ConversationListFragment): MvpPresenter<*> {
            return objectToBind.providePresenter()
        }
    }
}
