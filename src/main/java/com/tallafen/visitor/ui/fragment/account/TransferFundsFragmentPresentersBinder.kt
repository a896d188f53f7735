/*
 * Lets Moxy create and attach the presenter of TransferFundsFragment. getPresenterFields returns
 * one PresenterField. Its providePresenter asks the fragment for the instance, and its bind writes
 * the instance Moxy keeps into the fragment's presenter property.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.TransferFundsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds TransferFundsFragment's presenter field; Moxy finds this class through its name.
 */
class `TransferFundsFragment$$PresentersBinder` : PresenterBinder<TransferFundsFragment>() {

    inner class PresenterBinding :
        PresenterField<TransferFundsFragment>("presenter", null, TransferFundsPresenter::class.java) {
        override fun bind(delegated: TransferFundsFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException for any presenter that is not a TransferFundsPresenter.
            delegated.presenter = presenter as TransferFundsPresenter
        }

        override fun providePresenter(delegated: TransferFundsFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in TransferFundsFragment>> =
        listOf(PresenterBinding())
}
