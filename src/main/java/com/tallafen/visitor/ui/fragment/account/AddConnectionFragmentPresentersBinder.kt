/*
 * Lists Moxy presenter fields for AddConnectionFragment. Its own addConnectionPresenter binding
 * comes first, followed by every field reported by the AddConnectionSignUpFragment binder. The
 * local binding gets its presenter from the fragment's createPresenter and stores it in
 * addConnectionPresenter.
 */
package com.tallafen.visitor.ui.fragment.account

import com.tallafen.visitor.presentation.presenter.account.AddConnectionPresenter
import com.tallafen.visitor.ui.fragment.register.`AddConnectionSignUpFragment$$PresentersBinder`
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `AddConnectionFragment$$PresentersBinder` : PresenterBinder<AddConnectionFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in AddConnectionFragment>> {
        val presenterFieldBinding = PresenterFieldBinding()
        val presenters = ArrayList<PresenterField<in AddConnectionFragment>>(1)
        presenters.add(presenterFieldBinding)
        // These fields accept any AddConnectionSignUpFragment, so adding them here compiles only
        // because AddConnectionFragment is that type or a subtype.
        presenters.addAll(`AddConnectionSignUpFragment$$PresentersBinder`().getPresenterFields())
        return presenters
    }

    inner class PresenterFieldBinding : PresenterField<AddConnectionFragment>("addConnectionPresenter", null as String?, AddConnectionPresenter::class.java) {
        override fun bind(target: AddConnectionFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if Moxy supplies null or a non-AddConnectionPresenter.
            target.addConnectionPresenter = presenter as AddConnectionPresenter
        }

        override fun providePresenter(delegateTarget: AddConnectionFragment): MvpPresenter<*> {
            return delegateTarget.createPresenter()
        }
    }
}
