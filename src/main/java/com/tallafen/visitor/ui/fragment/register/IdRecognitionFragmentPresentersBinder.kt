/*
 * Lets Moxy fill IdRecognitionFragment's presenter field. getPresenterFields reports the single
 * field, providePresenter asks the fragment for an instance, and bind writes the resulting
 * presenter back into the fragment.
 */
package com.tallafen.visitor.ui.fragment.register

import com.tallafen.visitor.presentation.presenter.register.IdRecognitionPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `IdRecognitionFragment$$PresentersBinder` :
    PresenterBinder<IdRecognitionFragment>() {

    override fun getPresenterFields(): List<PresenterField<in IdRecognitionFragment>> {
        // Capacity 1 matches the one @InjectPresenter field.
        val list = ArrayList<PresenterField<in IdRecognitionFragment>>(1)
        list.add(IdRecognitionPresenterField())
        return list
    }

    inner class IdRecognitionPresenterField :
        PresenterField<IdRecognitionFragment>(
            "presenter",
            null,
            IdRecognitionPresenter::class.java
        ) {
        override fun bind(
            target: IdRecognitionFragment,
            presenter: MvpPresenter<*>
        ) {
            // The unchecked cast throws ClassCastException if Moxy hands over a presenter of
            // another type.
            target.presenter = presenter as IdRecognitionPresenter
        }

        override fun providePresenter(
            delegated: IdRecognitionFragment
        ): MvpPresenter<*> = delegated.providePresenter()
    }
}
