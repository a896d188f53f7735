/*
 * Lets Moxy create and attach the presenter of VisitsFragment. getPresenterFields returns a
 * mutable list holding one PresenterField. Its providePresenter asks the fragment for the
 * instance, and its bind writes the instance Moxy keeps into the fragment.
 */
package com.tallafen.visitor.ui.fragment.visits

import com.tallafen.visitor.presentation.presenter.visits.VisitsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the fragment's "presenter" property; providePresenter hands Moxy the fragment's own
 * instance.
 */
class `VisitsFragment$$PresentersBinder` : PresenterBinder<VisitsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in VisitsFragment>> =
            mutableListOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<VisitsFragment>("presenter", null, VisitsPresenter::class.java) {
        override fun providePresenter(fragment: VisitsFragment): MvpPresenter<in Nothing>? =
                fragment.providePresenter()

        override fun bind(fragment: VisitsFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if presenter is null or is not a VisitsPresenter.
            fragment.presenter = presenter as VisitsPresenter
        }
    }
}
