/*
 * Lets Moxy fill DateChooserFragment's presenter field by registering one PresenterField under the
 * tag "presenter" with no presenter id. Moxy gets the instance from the fragment's
 * providePresenter, and bind then writes it into the field after casting it to
 * DateChooserPresenter.
 */
package com.tallafen.visitor.ui.fragment.visits

import com.tallafen.visitor.presentation.presenter.visits.DateChooserPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DateChooserFragment$$PresentersBinder` : PresenterBinder<DateChooserFragment>(){
    override fun getPresenterFields(): MutableList<PresenterField<in DateChooserFragment>> =
            mutableListOf(PresenterBinding())
    inner class PresenterBinding : PresenterField<DateChooserFragment>("presenter",null,
            DateChooserPresenter::class.java) {
        override fun providePresenter(fragment: DateChooserFragment): MvpPresenter<in Nothing>? =
                fragment.providePresenter()

        override fun bind(fragment: DateChooserFragment, presenter: MvpPresenter<*>?) {
            fragment.presenter = presenter as DateChooserPresenter
        }
    }
}
