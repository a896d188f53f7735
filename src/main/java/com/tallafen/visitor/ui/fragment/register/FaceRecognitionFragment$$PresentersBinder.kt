/*
 * Wires a FaceRecognitionPresenter into a FaceRecognitionFragment through Moxy, with the same
 * single-field shape as the document crop binder, except that the instance is created through the
 * fragment's provide method.
 */
package com.tallafen.visitor.ui.fragment.register

import com.tallafen.visitor.presentation.presenter.register.FaceRecognitionPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `FaceRecognitionFragment$$PresentersBinder` : PresenterBinder<FaceRecognitionFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in FaceRecognitionFragment>> {
        return mutableListOf(PresenterBinding())
    }

    inner class PresenterBinding :
        PresenterField<FaceRecognitionFragment>("presenter", null, FaceRecognitionPresenter::class.java) {
        override fun bind(target: FaceRecognitionFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as FaceRecognitionPresenter
        }

        override fun providePresenter(delegateTag: FaceRecognitionFragment): MvpPresenter<*> {
            // The fragment builds the instance itself, so whatever the presenter is constructed
            // with comes from the fragment's state at the moment Moxy asks for it.
            return delegateTag.provide()
        }
    }
}
