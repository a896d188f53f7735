/*
 * Connects MediaChooserFragment's presenter field to Moxy. getPresenterFields returns a single
 * PresenterBinding for the field named "presenter". Its providePresenter asks the fragment's
 * providePresenter() for the instance, and bind casts the resulting MvpPresenter to
 * MediaChooserPresenter and stores it in that field.
 */
package com.tallafen.visitor.ui.fragment.conversations.media

import com.tallafen.visitor.presentation.presenter.conversations.MediaChooserPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `MediaChooserFragment$$PresentersBinder` : PresenterBinder<MediaChooserFragment>() {

    inner class PresenterBinding :
        PresenterField<MediaChooserFragment>("presenter", null, MediaChooserPresenter::class.java) {
        override fun bind(target: MediaChooserFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MediaChooserPresenter
        }

        public override fun providePresenter(delegated: MediaChooserFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in MediaChooserFragment>> {
        val presenters: MutableList<PresenterField<in MediaChooserFragment>> = ArrayList(
            1
        )
        presenters.add(PresenterBinding())
        return presenters
    }
}
