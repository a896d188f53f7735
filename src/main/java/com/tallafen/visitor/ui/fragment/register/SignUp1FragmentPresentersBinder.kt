/*
 * Lets Moxy fill SignUp1Fragment's presenter field. It reports one field named "presenter", gets
 * the instance from the fragment's createPresenter, and assigns it in bind.
 */
package com.tallafen.visitor.ui.fragment.register

import com.tallafen.visitor.presentation.presenter.register.SignUp1Presenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SignUp1Fragment$$PresentersBinder` : PresenterBinder<SignUp1Fragment>() {

    override fun getPresenterFields(): List<PresenterField<in SignUp1Fragment>> {
        val list = ArrayList<PresenterField<in SignUp1Fragment>>(1)
        list.add(SignUp1PresenterField())
        return list
    }

    inner class SignUp1PresenterField : PresenterField<SignUp1Fragment>(
        "presenter",
        null,
        SignUp1Presenter::class.java
    ) {
        override fun bind(target: SignUp1Fragment, presenter: MvpPresenter<*>) {
            // Casts without a check, so a presenter of any other type throws ClassCastException
            // here.
            target.presenter = presenter as SignUp1Presenter
        }

        override fun providePresenter(delegated: SignUp1Fragment): MvpPresenter<*> {
            return delegated.createPresenter()
        }
    }
}
