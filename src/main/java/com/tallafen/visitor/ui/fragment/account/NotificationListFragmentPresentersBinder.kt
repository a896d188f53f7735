/*
 * Tells Moxy how to supply and attach the one NotificationsPresenter that NotificationListFragment
 * uses. Moxy reads the field list, gets the instance from the fragment's providePresenter, and
 * then passes it to bind, which stores it in the fragment's presenter property.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.NotificationsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `NotificationListFragment$$PresentersBinder` : PresenterBinder<NotificationListFragment>() {

public 
    override fun getPresenterFields(): MutableList<PresenterField<in NotificationListFragment>> {
    return arrayListOf<PresenterField<in NotificationListFragment>>().apply {
        add(NotificationsPresenterField())
    }
}

    inner class NotificationsPresenterField : PresenterField<NotificationListFragment>("presenter", null, NotificationsPresenter::class.java) {

    public override fun bind(target: NotificationListFragment, presenter: MvpPresenter<*>?) {
        // The cast throws if Moxy passes null or another presenter type.
        target.presenter = presenter as NotificationsPresenter
    }

    public override fun providePresenter(target: NotificationListFragment): MvpPresenter<*> = target.providePresenter()
    }
}
