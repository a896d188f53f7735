package com.tallafen.visitor.ui.fragment.register

import com.tallafen.visitor.presentation.presenter.register.SignUp2Presenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the fragment's field "presenter" (null tag); the presenter comes from the fragment's
 * createPresenter, which hands on the injected one.
 */
class `SignUp2Fragment$$PresentersBinder` : PresenterBinder<SignUp2Fragment>() {

    override fun getPresenterFields(): List<PresenterField<in SignUp2Fragment>> =
        listOf(SignUp2PresenterField())

    inner class SignUp2PresenterField :
        PresenterField<SignUp2Fragment>("presenter", null, SignUp2Presenter::class.java) {

        override fun bind(target: SignUp2Fragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SignUp2Presenter
        }

        override fun providePresenter(delegated: SignUp2Fragment): MvpPresenter<*> =
            delegated.createPresenter()
    }
}
