/*
 * Tells Moxy how to supply and attach the one presenter of SignUp4Fragment. getPresenterFields
 * returns a list holding a single PresenterBinding for the field named "presenter";
 * providePresenter gets the instance from the fragment's createPresenter, and bind stores it back
 * into the fragment.
 */
package com.tallafen.visitor.ui.fragment.register

import com.tallafen.visitor.presentation.presenter.register.SignUp4Presenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the injected presenter of [SignUp4Fragment].
 */
public class `SignUp4Fragment$$PresentersBinder` : PresenterBinder<SignUp4Fragment>() {
    override fun getPresenterFields():
        MutableList<PresenterField<in SignUp4Fragment>>  {
      var bindings: MutableList<PresenterField<in SignUp4Fragment>> =  ArrayList(1)

      bindings.add(PresenterBinding())

      return bindings
    }

    public inner class PresenterBinding : PresenterField<SignUp4Fragment>("presenter",null,
        SignUp4Presenter::class.java) {
      override fun providePresenter(target: SignUp4Fragment): MvpPresenter<*> =  target.createPresenter()

      override fun bind(target: SignUp4Fragment, presenter: MvpPresenter<*>) {
        // The cast throws ClassCastException if the presenter passed in is not a SignUp4Presenter.
        target.presenter = presenter as SignUp4Presenter
      }
    }
}
