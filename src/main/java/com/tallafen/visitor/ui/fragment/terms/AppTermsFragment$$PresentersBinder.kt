/*
 * Tells Moxy how to supply and attach the single AppTermsPresenter of AppTermsFragment.
 * getPresenterFields returns one PresenterBinding for the field "presenter"; providePresenter asks
 * the fragment's createPresenter, and bind casts the result to AppTermsPresenter and assigns it to
 * the fragment.
 */
package com.tallafen.visitor.ui.fragment.terms

import com.tallafen.visitor.presentation.presenter.terms.AppTermsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the injected presenter of [AppTermsFragment].
 */
public class `AppTermsFragment$$PresentersBinder` : PresenterBinder<AppTermsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in AppTermsFragment>> {
      var bindings: MutableList<PresenterField<in AppTermsFragment>> = ArrayList(1)

      bindings.add(PresenterBinding())

      return bindings
    }

    public inner class PresenterBinding : PresenterField<AppTermsFragment>("presenter",null,
        AppTermsPresenter::class.java) {
      override fun providePresenter(target: AppTermsFragment): MvpPresenter<*> {
         return target.createPresenter() }

      override fun bind(target: AppTermsFragment, presenter: MvpPresenter<*>) {
        // Throws ClassCastException if the presenter is not an AppTermsPresenter.
        target.presenter = presenter as AppTermsPresenter
      }
    }
}
