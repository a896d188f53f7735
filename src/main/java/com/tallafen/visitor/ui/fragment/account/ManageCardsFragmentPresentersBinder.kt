/*
 * Lets Moxy create and attach the presenter of ManageCardsFragment. getPresenterFields returns a
 * single PresenterField. Moxy gets the instance through that field's providePresenter, which asks
 * the fragment, and hands the instance back through bind, which stores it in the fragment.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.ManageCardsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds ManageCardsFragment's presenter field; Moxy finds this class through its name.
 */
class `ManageCardsFragment$$PresentersBinder` : PresenterBinder<ManageCardsFragment>() {

    inner class PresenterBinding :
        PresenterField<ManageCardsFragment>("presenter", null, ManageCardsPresenter::class.java) {
        override fun bind(delegated: ManageCardsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter of any class other
            // than ManageCardsPresenter.
            delegated.presenter = presenter as ManageCardsPresenter
        }

        override fun providePresenter(delegated: ManageCardsFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in ManageCardsFragment>> =
        listOf(PresenterBinding())
}
