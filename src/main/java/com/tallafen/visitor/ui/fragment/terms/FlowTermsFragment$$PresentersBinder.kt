/*
 * Tells Moxy how to supply and attach the single FlowTermsPresenter of FlowTermsFragment.
 * getPresenterFields returns a one-element list holding a PresenterBinding for "presenter";
 * providePresenter delegates to the fragment's createPresenter, and bind casts and stores the
 * presenter in the fragment.
 */
package com.tallafen.visitor.ui.fragment.terms

import com.tallafen.visitor.presentation.presenter.terms.FlowTermsPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the injected presenter of [FlowTermsFragment].
 */
public class `FlowTermsFragment$$PresentersBinder` : PresenterBinder<FlowTermsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in FlowTermsFragment>>
        {
      var bindings: MutableList<PresenterField<in FlowTermsFragment>>  = ArrayList(1)

      bindings.add(PresenterBinding())

      return bindings
    }

    public inner class PresenterBinding : PresenterField<FlowTermsFragment>("presenter",null,
        FlowTermsPresenter::class.java) {
      override fun providePresenter(target: FlowTermsFragment): MvpPresenter<*> {
        return target.createPresenter() }

      override fun bind(target: FlowTermsFragment, presenter: MvpPresenter<*>) {
        // Throws ClassCastException if the presenter is not a FlowTermsPresenter.
        target.presenter = presenter as FlowTermsPresenter
      }
    }
}
