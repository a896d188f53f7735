/*
 * Tells Moxy about MainActivity's single presenter field: Moxy gets the field list, obtains the
 * presenter through providePresenter, which calls the activity's createMainPresenter, and bind
 * stores it in mainPresenter.
 */
package com.tallafen.visitor.ui.activity

import com.tallafen.visitor.presentation.presenter.MainPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the field "mainPresenter", created by the activity's @ProvidePresenter method.
 */
class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {

  override fun getPresenterFields(): MutableList<PresenterField<in MainActivity>> {
    val presenters = ArrayList<PresenterField<in MainActivity>>(1)
    presenters.add(MainPresenterField())
    return presenters
  }

  inner class MainPresenterField : PresenterField<MainActivity>("mainPresenter", null, MainPresenter::class.java) {
    override fun bind(target: MainActivity, presenter: MvpPresenter<*>) {
      // The cast throws ClassCastException if a presenter of another class arrives.
      target.mainPresenter = presenter as MainPresenter
    }

    override fun providePresenter(target: MainActivity): MvpPresenter<*> {
      return target.createMainPresenter()
    }
  }
}
