/*
 * Lets Moxy create and attach the presenter of TimeChooserFragment. getPresenterFields returns a
 * mutable list holding one PresenterField. Its providePresenter asks the fragment for the
 * instance, and its bind writes the instance Moxy keeps into the fragment.
 */
package com.tallafen.visitor.ui.fragment.visits

import com.tallafen.visitor.presentation.presenter.visits.TimeChooserPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the fragment's "presenter" property; providePresenter hands Moxy the fragment's own
 * instance.
 */
class `TimeChooserFragment$$PresentersBinder` : PresenterBinder<TimeChooserFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in TimeChooserFragment>> =
            mutableListOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<TimeChooserFragment>("presenter", null, TimeChooserPresenter::class.java) {
        override fun providePresenter(fragment: TimeChooserFragment): MvpPresenter<in Nothing>? =
                fragment.providePresenter()

        override fun bind(fragment: TimeChooserFragment, presenter: MvpPresenter<*>?) {
            // The cast to a non-null type throws if presenter is null or of another class.
            fragment.presenter = presenter as TimeChooserPresenter
        }
    }
}
