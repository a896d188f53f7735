package com.tallafen.visitor.presentation

import io.reactivex.disposables.CompositeDisposable
import moxy.MvpPresenter
import moxy.MvpView

/**
 * Base of the Moxy presenters: the subscriptions in [disposables] end with the presenter
 * (smallest form, written by the visits part).
 */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    protected val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.clear()
    }
}
