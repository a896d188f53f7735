/*
 * Declares EditAccountFragment's one presenter field under the tag presenter: providePresenter
 * asks the fragment for the instance and bind assigns it to the fragment's lateinit field, which
 * must happen before the fragment reads it.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.EditAccountPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds EditAccountFragment's presenter field; Moxy finds this class through its name.
 */
class `EditAccountFragment$$PresentersBinder` : PresenterBinder<EditAccountFragment>() {

    inner class PresenterBinding :
        PresenterField<EditAccountFragment>("presenter", null, EditAccountPresenter::class.java) {
        override fun bind(delegated: EditAccountFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if Moxy hands over a presenter of another class.
            delegated.presenter = presenter as EditAccountPresenter
        }

        override fun providePresenter(delegated: EditAccountFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in EditAccountFragment>> =
        listOf(PresenterBinding())
}
