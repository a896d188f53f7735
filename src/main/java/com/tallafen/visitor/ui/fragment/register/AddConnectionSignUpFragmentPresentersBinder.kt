/*
 * Links Moxy to the fragment's presenter field. Moxy reads the single field descriptor from
 * getPresenterFields, gets a presenter through providePresenter, and writes it into the fragment
 * with bind. The descriptor names the field "presenter", gives it a null tag and sets its type to
 * AddConnectionSignUpPresenter.
 */
package com.tallafen.visitor.ui.fragment.register

import com.tallafen.visitor.presentation.presenter.register.AddConnectionSignUpPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `AddConnectionSignUpFragment$$PresentersBinder` : PresenterBinder<AddConnectionSignUpFragment>() {
  inner class PresenterFieldBinder : PresenterField<AddConnectionSignUpFragment>(
      "presenter", null, AddConnectionSignUpPresenter::class.java) {
    public override fun bind(
        target: AddConnectionSignUpFragment,
        presenter: MvpPresenter<*>
    ) {
      // The cast throws ClassCastException if Moxy passes a presenter of any other type.
      target.presenter = presenter as AddConnectionSignUpPresenter
    }

    public override fun providePresenter(target: AddConnectionSignUpFragment): MvpPresenter<*>
        = target.createPresenter()
  }

  override fun getPresenterFields(): kotlin.collections.List<PresenterField<in AddConnectionSignUpFragment>>  =
      kotlin.collections.ArrayList<PresenterField<in AddConnectionSignUpFragment>>(1).apply {
    add(PresenterFieldBinder())
  }
}
