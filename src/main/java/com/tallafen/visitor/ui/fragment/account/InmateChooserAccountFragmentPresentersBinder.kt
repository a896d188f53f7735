/*
 * Declares InmateChooserAccountFragment's one presenter field, tagged presenter: providePresenter
 * takes the instance from the fragment and bind stores it in the fragment's lateinit presenter,
 * which the fragment's onCreate reads, so binding has to happen before that point.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.InmateChooserPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds InmateChooserAccountFragment's presenter field; Moxy finds this class through its name.
 */
class `InmateChooserAccountFragment$$PresentersBinder` : PresenterBinder<InmateChooserAccountFragment>() {

    inner class PresenterBinding :
        PresenterField<InmateChooserAccountFragment>("presenter", null, InmateChooserPresenter::class.java) {
        override fun bind(delegated: InmateChooserAccountFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException for a presenter of any other class.
            delegated.presenter = presenter as InmateChooserPresenter
        }

        override fun providePresenter(delegated: InmateChooserAccountFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in InmateChooserAccountFragment>> =
        listOf(PresenterBinding())
}
