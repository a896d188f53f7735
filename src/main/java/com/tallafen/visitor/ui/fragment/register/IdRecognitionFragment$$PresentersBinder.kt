/*
 * Tells Moxy how to obtain an IdRecognitionPresenter from the fragment's providePresenter method
 * and how to assign it back into the fragment's presenter property.
 */
package com.tallafen.visitor.ui.fragment.register

import com.tallafen.visitor.presentation.presenter.register.IdRecognitionPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `IdRecognitionFragment$$PresentersBinder` : PresenterBinder<IdRecognitionFragment>() {

    override fun getPresenterFields(): List<PresenterField<in IdRecognitionFragment>> {
        // Capacity 1 matches the single presenter field registered on the next line.
        val list = ArrayList<PresenterField<in IdRecognitionFragment>>(1)
        list.add(PresenterFieldBinding())
        return list
    }

    inner class PresenterFieldBinding : PresenterField<IdRecognitionFragment>
    (
        "presenter",
        null,
        IdRecognitionPresenter::class.java
    ) {
        override fun bind(target: IdRecognitionFragment, presenter: MvpPresenter<*>) {
            // The cast assumes the presenter handed in is an IdRecognitionPresenter, the class
            // this binding declares.
            target.presenter = presenter as IdRecognitionPresenter
        }

        override fun providePresenter(target: IdRecognitionFragment): MvpPresenter<*> =
            target.providePresenter()

    }
}
