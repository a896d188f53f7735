/*
 * Moxy binder for VerifyCodeFragment that declares its one presenter field, obtains the instance
 * from the fragment's providePresenter, and assigns it to the fragment's presenter property in
 * bind.
 */
package com.tallafen.visitor.ui.fragment.auth

import com.tallafen.visitor.presentation.presenter.auth.VerifyCodePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `VerifyCodeFragment$$PresentersBinder` : PresenterBinder<VerifyCodeFragment>() {
	class PresenterBinding : PresenterField<VerifyCodeFragment>("presenter", null, VerifyCodePresenter::class.java) {
		override fun bind(target: VerifyCodeFragment, presenter: MvpPresenter<*>) {
			// The cast matches the VerifyCodePresenter class given to PresenterField above.
			target.presenter = presenter as VerifyCodePresenter
		}

		public override fun providePresenter(delegateTo: VerifyCodeFragment): MvpPresenter<*> {
			return delegateTo.providePresenter()
		}
	}

	override fun getPresenterFields(): List<PresenterField<VerifyCodeFragment>> {
		// Sized for the single presenter field this fragment declares.
		val presenters = ArrayList<PresenterField<VerifyCodeFragment>>(1)
		presenters.add(PresenterBinding())
		return presenters
	}
}
