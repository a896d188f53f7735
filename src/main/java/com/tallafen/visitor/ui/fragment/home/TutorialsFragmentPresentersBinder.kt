/*
 * Lets Moxy create and attach the presenter of TutorialsFragment. getPresenterFields lists one
 * PresenterField. Its providePresenter asks the fragment for the instance, and its bind writes the
 * instance Moxy keeps into the fragment's presenter property.
 */
package com.tallafen.visitor.ui.fragment.home

import com.tallafen.visitor.presentation.presenter.home.TutorialsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds TutorialsFragment's presenter field; Moxy finds this class through its name.
 */
class `TutorialsFragment$$PresentersBinder` : PresenterBinder<TutorialsFragment>() {

    inner class PresenterBinding :
        PresenterField<TutorialsFragment>("presenter", null, TutorialsPresenter::class.java) {
        override fun bind(delegated: TutorialsFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException for a presenter of any other class.
            delegated.presenter = presenter as TutorialsPresenter
        }

        override fun providePresenter(delegated: TutorialsFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in TutorialsFragment>> =
        listOf(PresenterBinding())
}
