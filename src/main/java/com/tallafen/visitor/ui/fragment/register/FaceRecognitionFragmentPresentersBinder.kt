/*
 * Connects FaceRecognitionFragment to Moxy: it reports one presenter field, obtains the instance
 * from the fragment's provide() and writes it back into fragment.presenter.
 */
package com.tallafen.visitor.ui.fragment.register

import com.tallafen.visitor.presentation.presenter.register.FaceRecognitionPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class FaceRecognitionFragmentPresentersBinder : PresenterBinder<FaceRecognitionFragment>() {

    override fun getPresenterFields(): List<PresenterField<in FaceRecognitionFragment>> {
        val list = ArrayList<PresenterField<in FaceRecognitionFragment>>(1)
        list.add(PresenterBinding())
        return list
    }

    inner class PresenterBinding : PresenterField<FaceRecognitionFragment>(
        "presenter",
        null,
        FaceRecognitionPresenter::class.java
    ) {
        override fun bind(fragment: FaceRecognitionFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy hands over a presenter of any other type.
            fragment.presenter = presenter as FaceRecognitionPresenter
        }

        override fun providePresenter(fragment: FaceRecognitionFragment): MvpPresenter<*> {
            return fragment.provide()
        }
    }
}
