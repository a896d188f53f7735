/*
 * Moxy binding for WelcomeActivity with one presenter field, "presenter" of type WelcomePresenter
 * and a null tag. The presenter is built by the activity's createPresenter and then assigned back
 * into that activity field through bind.
 */
package com.tallafen.visitor.ui.activity.welcome

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `WelcomeActivity$$PresentersBinder` : PresenterBinder<WelcomeActivity>() {

    inner class PresenterFieldBinding : PresenterField<WelcomeActivity>(
        "presenter", null,
        WelcomePresenter::class.java
    ) {

        override fun bind(target: WelcomeActivity, presenter: MvpPresenter<*>) {
            // The unchecked cast throws ClassCastException if any other presenter type arrives.
            target.presenter = presenter as WelcomePresenter
        }

        override fun providePresenter(delegateTarget: WelcomeActivity): MvpPresenter<*> {
            return delegateTarget.createPresenter()
        }

    }

    override fun getPresenterFields(): List<PresenterField<in WelcomeActivity>> {
        return ArrayList<PresenterField<in WelcomeActivity>>(1).also {
            it += PresenterFieldBinding()
        }
    }

}
