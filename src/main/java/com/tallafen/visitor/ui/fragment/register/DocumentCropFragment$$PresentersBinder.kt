/*
 * Lets Moxy attach a DocumentCropPresenter to a DocumentCropFragment: the binder reports one
 * presenter field, Moxy obtains the instance through providePresenter when it needs one, and bind
 * writes it into the fragment's presenter property.
 */
package com.tallafen.visitor.ui.fragment.register

import com.tallafen.visitor.presentation.presenter.register.DocumentCropPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DocumentCropFragment$$PresentersBinder` : PresenterBinder<DocumentCropFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in DocumentCropFragment>> {
        return mutableListOf(PresenterBinding())
    }

    inner class PresenterBinding : PresenterField<DocumentCropFragment>(
        "presenter",
        null,
        DocumentCropPresenter::class.java
    ) {
        override fun bind(target: DocumentCropFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy passing the presenter it obtained for this field's
            // DocumentCropPresenter class; a presenter of any other type would throw
            // ClassCastException here.
            target.presenter = presenter as DocumentCropPresenter
        }

        override fun providePresenter(delegateTag: DocumentCropFragment): MvpPresenter<*> {
            return delegateTag.providePresenter()
        }
    }
}
