package com.tallafen.visitor.ui.fragment.calls

import com.tallafen.visitor.presentation.presenter.calls.IncomingCallPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `IncomingCallFragment$$PresentersBinder` : PresenterBinder<IncomingCallFragment>() {
    override fun getPresenterFields(): List<PresenterField<in IncomingCallFragment>> {
        // Exactly one field is bound: the fragment's presenter property.
        return arrayListOf<PresenterField<in IncomingCallFragment>>(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding :
        PresenterField<IncomingCallFragment>(
            "presenter",
            null,
            IncomingCallPresenter::class.java,
        ) {
        @Suppress("UNCHECKED_CAST")
        override fun bind(
            target: IncomingCallFragment,
            presenter: MvpPresenter<*>,
        ) {
            // The cast throws ClassCastException if a presenter of another type is supplied.
            target.presenter = presenter as IncomingCallPresenter
        }

        override fun providePresenter(delegated: IncomingCallFragment): MvpPresenter<*> {
            // Asks the fragment's @ProvidePresenter method for the instance instead of creating
            // one here.
            return delegated.providePresenter()
        }
    }
}
