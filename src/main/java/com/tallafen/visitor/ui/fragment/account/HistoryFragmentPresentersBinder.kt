/*
 * Declares HistoryFragment's one presenter field, tagged presenter: providePresenter takes the
 * result of the fragment's providePresenter and bind writes it into the fragment's lateinit
 * presenter.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.HistoryPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds HistoryFragment's presenter field; Moxy finds this class through its name.
 */
class `HistoryFragment$$PresentersBinder` : PresenterBinder<HistoryFragment>() {

    inner class PresenterBinding :
        PresenterField<HistoryFragment>("presenter", null, HistoryPresenter::class.java) {
        override fun bind(delegated: HistoryFragment, presenter: MvpPresenter<*>) {
            // Must run before the fragment reads presenter, or the lateinit read throws; the cast
            // throws ClassCastException for another class.
            delegated.presenter = presenter as HistoryPresenter
        }

        override fun providePresenter(delegated: HistoryFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in HistoryFragment>> =
        listOf(PresenterBinding())
}
