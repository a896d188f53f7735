/*
 * Lets Moxy create and attach the presenter of VisitDetailsFragment. getPresenterFields returns a
 * mutable list holding one PresenterField. Its providePresenter asks the fragment for the
 * instance, and its bind stores the instance Moxy keeps in the fragment's presenter property.
 */
package com.tallafen.visitor.ui.fragment.visits

import com.tallafen.visitor.presentation.presenter.visits.VisitDetailsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the fragment's "presenter" property; providePresenter hands Moxy the fragment's own
 * instance.
 */
class `VisitDetailsFragment$$PresentersBinder` : PresenterBinder<VisitDetailsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in VisitDetailsFragment>> =
            mutableListOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<VisitDetailsFragment>("presenter", null, VisitDetailsPresenter::class.java) {
        override fun providePresenter(fragment: VisitDetailsFragment): MvpPresenter<in Nothing>? =
                fragment.providePresenter()

        override fun bind(fragment: VisitDetailsFragment, presenter: MvpPresenter<*>?) {
            // Although the parameter is nullable, this cast throws for a null presenter as well as
            // for one of another class.
            fragment.presenter = presenter as VisitDetailsPresenter
        }
    }
}
