/*
 * Binds the Moxy presenter field of PayNearMeFragment. Moxy receives a single PresenterField
 * tagged "presenter". That field gets its instance from the fragment's providePresenter and
 * assigns the result to the fragment's presenter property.
 */
package com.tallafen.visitor.ui.fragment.payment

import com.tallafen.visitor.presentation.presenter.payment.PayNearMePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

internal class `PayNearMeFragment$$PresentersBinder` :
    PresenterBinder<PayNearMeFragment?>() {
    inner class PayNearMePresenterFieldBinding :
        PresenterField<PayNearMeFragment?>(
            "presenter", null,
            PayNearMePresenter::class.java
        ) {
        override fun bind(delegated: PayNearMeFragment?, presenter: MvpPresenter<*>?) {
            // Throws if Moxy passes a null fragment or a presenter that is not a
            // PayNearMePresenter.
            delegated!!.presenter = presenter as PayNearMePresenter
        }

        override fun providePresenter(delegated: PayNearMeFragment?): MvpPresenter<*>? {
            return delegated!!.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in PayNearMeFragment?>> {
        val list =
            ArrayList<PresenterField<in PayNearMeFragment?>>(1)
        list.add(PayNearMePresenterFieldBinding())
        return list
    }
}
