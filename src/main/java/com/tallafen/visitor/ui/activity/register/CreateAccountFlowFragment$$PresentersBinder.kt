/*
 * Moxy binder for CreateAccountFlowFragment with one presenter field: providePresenter gets a new
 * presenter from the fragment's createPresenter, and bind assigns the instance Moxy returns to the
 * fragment's presenter property.
 */
package com.tallafen.visitor.ui.activity.register

import com.tallafen.visitor.presentation.presenter.register.CreateAccountPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CreateAccountFlowFragment$$PresentersBinder` : PresenterBinder<CreateAccountFlowFragment>() {

  override fun getPresenterFields(): MutableList<PresenterField<in CreateAccountFlowFragment>> {
    // The initial capacity of one matches the single field added.
    val presenters = ArrayList<PresenterField<in CreateAccountFlowFragment>>(1)
    presenters.add(CreateAccountPresenterField())
    return presenters
  }

  inner class CreateAccountPresenterField : PresenterField<CreateAccountFlowFragment>("presenter",null,CreateAccountPresenter::class.java) {
    override fun bind(target: CreateAccountFlowFragment, presenter: MvpPresenter<*>) {
      // The cast throws ClassCastException if Moxy passes any presenter that is not a
      // CreateAccountPresenter.
      target.presenter = presenter as CreateAccountPresenter
    }

    override fun providePresenter(target: CreateAccountFlowFragment): MvpPresenter<*> {
      return target.createPresenter()
    }
  }
}
