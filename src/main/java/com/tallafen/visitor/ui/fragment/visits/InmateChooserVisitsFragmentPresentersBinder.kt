/*
 * Lets Moxy fill InmateChooserVisitsFragment's presenter field by registering one PresenterField
 * under the tag "presenter" with no presenter id. Moxy asks the fragment's providePresenter for
 * the instance, and bind then assigns it to the fragment's field after casting it to
 * InmateChooserPresenter.
 */
package com.tallafen.visitor.ui.fragment.visits

import com.tallafen.visitor.presentation.presenter.visits.InmateChooserPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `InmateChooserVisitsFragment$$PresentersBinder` : PresenterBinder<InmateChooserVisitsFragment>(){
    override fun getPresenterFields(): MutableList<PresenterField<in InmateChooserVisitsFragment>> =
            mutableListOf(PresenterBinding())
    inner class PresenterBinding : PresenterField<InmateChooserVisitsFragment>("presenter",null,
            InmateChooserPresenter::class.java) {
        override fun providePresenter(fragment: InmateChooserVisitsFragment): MvpPresenter<in Nothing>? =
                fragment.providePresenter()

        override fun bind(fragment: InmateChooserVisitsFragment, presenter: MvpPresenter<*>?) {
            fragment.presenter = presenter as InmateChooserPresenter
        }
    }
}
