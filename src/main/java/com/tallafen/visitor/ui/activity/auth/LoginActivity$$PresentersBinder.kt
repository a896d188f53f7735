/*
 * Describes LoginActivity's one presenter field to Moxy: the field's tag is loginPresenter,
 * providePresenter supplies the instance and bind writes it into the activity.
 */
package com.tallafen.visitor.ui.activity.auth

import com.tallafen.visitor.presentation.presenter.auth.LoginPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds LoginActivity's field "loginPresenter"; the presenter comes from the activity's
 * providePresenter, which hands on the injected one.
 */
class `LoginActivity$$PresentersBinder` : PresenterBinder<LoginActivity>() {

    override fun getPresenterFields(): List<PresenterField<in LoginActivity>> =
        listOf(LoginPresenterField())

    inner class LoginPresenterField :
        PresenterField<LoginActivity>("loginPresenter", null, LoginPresenter::class.java) {

        override fun bind(target: LoginActivity, presenter: MvpPresenter<*>) {
            // bind has to run before the activity reads loginPresenter, or the lateinit read
            // throws; the cast throws ClassCastException for a presenter of another class.
            target.loginPresenter = presenter as LoginPresenter
        }

        override fun providePresenter(delegated: LoginActivity): MvpPresenter<*> =
            delegated.providePresenter()
    }
}
