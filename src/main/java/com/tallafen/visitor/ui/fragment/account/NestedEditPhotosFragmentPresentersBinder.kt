/*
 * Lets Moxy create and attach the presenter of NestedEditPhotosFragment. getPresenterFields lists
 * one PresenterField. Its providePresenter asks the fragment for the instance, and its bind writes
 * the instance Moxy keeps into the fragment's presenter property.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.NestedEditPhotosPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds NestedEditPhotosFragment's presenter field; Moxy finds this class through its name.
 */
class `NestedEditPhotosFragment$$PresentersBinder` : PresenterBinder<NestedEditPhotosFragment>() {

    inner class PresenterBinding :
        PresenterField<NestedEditPhotosFragment>("presenter", null, NestedEditPhotosPresenter::class.java) {
        override fun bind(delegated: NestedEditPhotosFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException when the presenter Moxy passes is not a
            // NestedEditPhotosPresenter.
            delegated.presenter = presenter as NestedEditPhotosPresenter
        }

        override fun providePresenter(delegated: NestedEditPhotosFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in NestedEditPhotosFragment>> =
        listOf(PresenterBinding())
}
