package com.tallafen.visitor.presentation

import io.reactivex.disposables.CompositeDisposable
import moxy.MvpPresenter
import moxy.MvpView

/**
 * Base of the Moxy presenters: the subscriptions added to [compositeDisposable] (also named
 * [disposables]) end with the presenter.
 */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    protected val compositeDisposable = CompositeDisposable()

    protected val disposables: CompositeDisposable
        get() = compositeDisposable

    /** Frees what the presenter holds beyond its subscriptions; runs when it is destroyed. */
    open fun releaseResources() {}

    override fun onDestroy() {
        compositeDisposable.clear()
        releaseResources()
        super.onDestroy()
    }
}
