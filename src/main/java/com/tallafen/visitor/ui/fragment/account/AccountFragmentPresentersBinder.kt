/*
 * Declares AccountFragment's single Moxy presenter field. Moxy obtains the presenter through
 * providePresenter, which delegates to the fragment's own providePresenter. Moxy then passes that
 * instance to bind, which stores it in the fragment's presenter property.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.AccountPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `AccountFragment$$PresentersBinder` : PresenterBinder<AccountFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in AccountFragment>> {
        val presenterFieldBinding = PresenterFieldBinding()
        val presenters = ArrayList<PresenterField<in AccountFragment>>(1)
        presenters.add(presenterFieldBinding)
        return presenters
    }

    inner class PresenterFieldBinding : PresenterField<AccountFragment>("presenter", null as String?, AccountPresenter::class.java) {
        override fun bind(target: AccountFragment, presenter: MvpPresenter<*>?) {
            // A presenter of another type, or null, makes this cast throw instead of being
            // assigned.
            target.presenter = presenter as AccountPresenter
        }

        override fun providePresenter(delegateTarget: AccountFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
