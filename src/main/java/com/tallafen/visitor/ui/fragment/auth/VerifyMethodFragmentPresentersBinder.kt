package com.tallafen.visitor.ui.fragment.auth

import com.tallafen.visitor.presentation.presenter.auth.VerifyMethodPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `VerifyMethodFragment$$PresentersBinder` : PresenterBinder<VerifyMethodFragment>() {
    override fun getPresenterFields(): List<PresenterField<in VerifyMethodFragment>> {
        // Exactly one field is bound: the fragment's presenter property.
        return arrayListOf<PresenterField<in VerifyMethodFragment>>(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding :
        PresenterField<VerifyMethodFragment>(
            "presenter",
            null,
            VerifyMethodPresenter::class.java,
        ) {
        override fun bind(
            target: VerifyMethodFragment,
            presenter: MvpPresenter<*>,
        ) {
            // The cast throws ClassCastException if a presenter of another type is supplied.
            target.presenter = presenter as VerifyMethodPresenter
        }

        override fun providePresenter(delegated: VerifyMethodFragment): MvpPresenter<*> {
            // Delegates to the fragment's @ProvidePresenter method to obtain the instance.
            return delegated.providePresenter()
        }
    }
}
