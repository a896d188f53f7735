/*
 * Connects DocumentCropFragment's presenter field to Moxy through a single PresenterField named
 * "presenter", with a null tag and the type DocumentCropPresenter. Moxy obtains the instance
 * through providePresenter, which calls the fragment's @ProvidePresenter method, and stores it
 * back through bind.
 */
package com.tallafen.visitor.ui.fragment.register

import com.tallafen.visitor.presentation.presenter.register.DocumentCropPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `DocumentCropFragment$$PresentersBinder` : PresenterBinder<DocumentCropFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in DocumentCropFragment>> {
        return mutableListOf<PresenterField<in DocumentCropFragment>>().apply {
            add(PresenterBinding())
        }
    }

    inner class PresenterBinding : PresenterField<DocumentCropFragment>(
        "presenter",
        null,
        DocumentCropPresenter::class.java
    ) {
        public override fun bind(target: DocumentCropFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if Moxy passes null or a presenter of another type.
            target.presenter = presenter as DocumentCropPresenter
        }

        public override fun providePresenter(target: DocumentCropFragment): MvpPresenter<*> = target.providePresenter()
    }
}
