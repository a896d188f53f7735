/*
 * Moxy binder for SignInFragment that declares its single presenter field. It obtains the instance
 * from the fragment's providePresenter and writes it into the fragment's presenter property in
 * bind.
 */
package com.tallafen.visitor.ui.fragment.auth

import com.tallafen.visitor.presentation.presenter.auth.SignInPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SignInFragment$$PresentersBinder` : PresenterBinder<SignInFragment>() {
	class PresenterBinding : PresenterField<SignInFragment>("presenter", null, SignInPresenter::class.java) {
		override fun bind(target: SignInFragment, presenter: MvpPresenter<*>) {
			// The cast holds because this field was declared with the SignInPresenter class.
			target.presenter = presenter as SignInPresenter
		}

		public override fun providePresenter(delegateTo: SignInFragment): MvpPresenter<*> {
			return delegateTo.providePresenter()
		}
	}

	override fun getPresenterFields(): List<PresenterField<SignInFragment>> {
		// The capacity of 1 matches the single presenter field.
		val presenters = ArrayList<PresenterField<SignInFragment>>(1)
		presenters.add(PresenterBinding())
		return presenters
	}
}
