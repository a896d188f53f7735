/*
 * Lets Moxy create and attach the presenter of AddCardFragment. getPresenterFields returns one
 * PresenterField. Its providePresenter reads the fragment's lateinit field, and its bind stores
 * the instance Moxy keeps back in that field.
 */
package com.tallafen.visitor.ui.fragment.register

import com.tallafen.visitor.presentation.presenter.AddCardPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds AddCardFragment's presenter field; Moxy finds this class through its name.
 */
class `AddCardFragment$$PresentersBinder` : PresenterBinder<AddCardFragment>() {

    inner class PresenterBinding :
        PresenterField<AddCardFragment>("presenter", null, AddCardPresenter::class.java) {
        override fun bind(delegated: AddCardFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if the presenter is not an AddCardPresenter.
            delegated.presenter = presenter as AddCardPresenter
        }

        override fun providePresenter(delegated: AddCardFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in AddCardFragment>> =
        listOf(PresenterBinding())
}
