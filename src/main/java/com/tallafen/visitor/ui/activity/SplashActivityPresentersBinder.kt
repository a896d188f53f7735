/*
 * Moxy binder for SplashActivity, declaring one presenter field named "presenter" of type
 * SplashPresenter with a null tag. Moxy gets the instance through the activity's providePresenter
 * and then assigns it back through bind.
 */
package com.tallafen.visitor.ui.activity

import com.tallafen.visitor.presentation.presenter.SplashPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class SplashActivityPresentersBinder : PresenterBinder<SplashActivity>() {

    inner class PresenterFieldBinding : PresenterField<SplashActivity>(
        "presenter",
        null,
        SplashPresenter::class.java
    ) {
        override fun bind(delegated: SplashActivity, presenter: MvpPresenter<*>) {
            // This cast throws ClassCastException if the supplied presenter is not a
            // SplashPresenter.
            delegated.presenter = presenter as SplashPresenter
        }

        override fun providePresenter(delegated: SplashActivity) = delegated.providePresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<in SplashActivity>> = mutableListOf(
        PresenterFieldBinding()
    )
}
