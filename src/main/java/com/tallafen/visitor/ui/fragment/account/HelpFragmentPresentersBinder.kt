/*
 * Declares HelpFragment's one presenter field, tagged presenter, for Moxy: providePresenter
 * obtains the instance from the fragment's createPresenter and bind assigns it to the fragment's
 * presenter field.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.HelpPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds HelpFragment's presenter field; Moxy finds this class through its name.
 */
class `HelpFragment$$PresentersBinder` : PresenterBinder<HelpFragment>() {

    inner class PresenterBinding :
        PresenterField<HelpFragment>("presenter", null, HelpPresenter::class.java) {
        override fun bind(delegated: HelpFragment, presenter: MvpPresenter<*>) {
            // A presenter of another class makes this cast throw ClassCastException.
            delegated.presenter = presenter as HelpPresenter
        }

        override fun providePresenter(delegated: HelpFragment): MvpPresenter<*> =
            delegated.createPresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in HelpFragment>> =
        listOf(PresenterBinding())
}
