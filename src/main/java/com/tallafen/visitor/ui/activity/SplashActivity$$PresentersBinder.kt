/*
 * Tells Moxy how to create and attach the one presenter of SplashActivity: getPresenterFields
 * returns a single field, whose providePresenter asks the activity to build the presenter and
 * whose bind stores the instance Moxy hands back in the activity's presenter property.
 */
package com.tallafen.visitor.ui.activity

import com.tallafen.visitor.presentation.presenter.SplashPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SplashActivity$$PresentersBinder` : PresenterBinder<SplashActivity>() {

  override fun getPresenterFields(): MutableList<PresenterField<in SplashActivity>> {
    val presenters = ArrayList<PresenterField<in SplashActivity>>(1)
    presenters.add(SplashPresenterField())
    return presenters
  }

  inner class SplashPresenterField : PresenterField<SplashActivity>("presenter",null,SplashPresenter::class.java) {
    override fun bind(target: SplashActivity, presenter: MvpPresenter<*>) {
      // The cast throws ClassCastException if Moxy passes a presenter that is not a
      // SplashPresenter.
      target.presenter = presenter as SplashPresenter
    }

    override fun providePresenter(target: SplashActivity): MvpPresenter<*> {
      return target.providePresenter()
    }
  }
}
