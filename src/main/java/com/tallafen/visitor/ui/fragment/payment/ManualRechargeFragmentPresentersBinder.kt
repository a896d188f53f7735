/*
 * Binds the Moxy presenter field of ManualRechargeFragment. getPresenterFields gives Moxy one
 * PresenterField tagged "presenter". Its providePresenter asks the fragment for an instance, and
 * its bind writes the ManualRechargePresenter that Moxy hands back into the fragment's presenter
 * property.
 */
package com.tallafen.visitor.ui.fragment.payment

import com.tallafen.visitor.presentation.presenter.payment.ManualRechargePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

internal class `ManualRechargeFragment$$PresentersBinder` :
    PresenterBinder<ManualRechargeFragment?>() {
    inner class ManualRechargePresenterFieldBinding :
        PresenterField<ManualRechargeFragment?>(
            "presenter", null,
            ManualRechargePresenter::class.java
        ) {
        override fun bind(
            delegated: ManualRechargeFragment?,
            presenter: MvpPresenter<*>?
        ) {
            // Both the non-null assertion and the cast throw if Moxy passes a null fragment or a
            // presenter of another class.
            delegated!!.presenter = presenter as ManualRechargePresenter
        }

        override fun providePresenter(delegated: ManualRechargeFragment?): MvpPresenter<*>? {
            return delegated!!.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in ManualRechargeFragment?>> {
        val list =
            ArrayList<PresenterField<in ManualRechargeFragment?>>(1)
        list.add(ManualRechargePresenterFieldBinding())
        return list
    }
}
