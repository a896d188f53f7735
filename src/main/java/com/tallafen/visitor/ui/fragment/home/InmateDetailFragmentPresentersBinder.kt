/*
 * Connects InmateDetailFragment's presenter field to Moxy. getPresenterFields returns a single
 * PresenterBinding for the field named "presenter". That binding gets its instance from the
 * fragment's providePresenter(), casts it to InmateDetailPresenter and assigns it to the
 * fragment's field.
 */
package com.tallafen.visitor.ui.fragment.home

import com.tallafen.visitor.presentation.presenter.home.InmateDetailPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `InmateDetailFragment$$PresentersBinder` : PresenterBinder<InmateDetailFragment>() {

    inner class PresenterBinding :
        PresenterField<InmateDetailFragment>("presenter", null, InmateDetailPresenter::class.java) {
        override fun bind(target: InmateDetailFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as InmateDetailPresenter
        }

        public override fun providePresenter(delegated: InmateDetailFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in InmateDetailFragment>> {
        val presenters: MutableList<PresenterField<in InmateDetailFragment>> = ArrayList(
            1
        )
        presenters.add(PresenterBinding())
        return presenters
    }
}
