/*
 * Lets Moxy create and attach the presenter of PendingMivatiaFragment. getPresenterFields returns
 * one PresenterField. Its providePresenter asks the fragment for the instance, and its bind stores
 * the instance Moxy keeps in the fragment's presenter property.
 */
package com.tallafen.visitor.ui.fragment.home

import com.tallafen.visitor.presentation.presenter.home.PendingMivatiaPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds PendingMivatiaFragment's presenter field; Moxy finds this class through its name.
 */
class `PendingMivatiaFragment$$PresentersBinder` : PresenterBinder<PendingMivatiaFragment>() {

    inner class PresenterBinding :
        PresenterField<PendingMivatiaFragment>("presenter", null, PendingMivatiaPresenter::class.java) {
        override fun bind(delegated: PendingMivatiaFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if the presenter passed is not a PendingMivatiaPresenter.
            delegated.presenter = presenter as PendingMivatiaPresenter
        }

        override fun providePresenter(delegated: PendingMivatiaFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in PendingMivatiaFragment>> =
        listOf(PresenterBinding())
}
