/*
 * Lets Moxy create and attach the presenter of PaymentMethodsFragment. getPresenterFields returns
 * one PresenterField. Its providePresenter asks the fragment for the instance, and its bind stores
 * the instance Moxy keeps in the fragment's presenter property.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.PaymentMethodsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds PaymentMethodsFragment's presenter field; Moxy finds this class through its name.
 */
class `PaymentMethodsFragment$$PresentersBinder` : PresenterBinder<PaymentMethodsFragment>() {

    inner class PresenterBinding :
        PresenterField<PaymentMethodsFragment>("presenter", null, PaymentMethodsPresenter::class.java) {
        override fun bind(delegated: PaymentMethodsFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if the presenter is not a PaymentMethodsPresenter.
            delegated.presenter = presenter as PaymentMethodsPresenter
        }

        /**
         * Reads the fragment's lateinit presenter field, which must be set by then or the read
         * throws.
         */
        override fun providePresenter(delegated: PaymentMethodsFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in PaymentMethodsFragment>> =
        listOf(PresenterBinding())
}
