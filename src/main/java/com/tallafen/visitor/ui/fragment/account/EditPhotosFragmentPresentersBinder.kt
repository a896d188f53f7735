/*
 * Declares EditPhotosFragment's one presenter field under the tag presenter: the instance comes
 * from the fragment's providePresenter, and bind assigns it to the fragment's lateinit field
 * before the fragment reads it.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.EditPhotosPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds EditPhotosFragment's presenter field; Moxy finds this class through its name.
 */
class `EditPhotosFragment$$PresentersBinder` : PresenterBinder<EditPhotosFragment>() {

    inner class PresenterBinding :
        PresenterField<EditPhotosFragment>("presenter", null, EditPhotosPresenter::class.java) {
        override fun bind(delegated: EditPhotosFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException for any other presenter class.
            delegated.presenter = presenter as EditPhotosPresenter
        }

        override fun providePresenter(delegated: EditPhotosFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in EditPhotosFragment>> =
        listOf(PresenterBinding())
}
