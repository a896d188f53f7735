package com.tallafen.visitor.presentation

import io.reactivex.disposables.CompositeDisposable
import moxy.MvpPresenter
import moxy.MvpView

/**
 * Base of the Moxy presenters: the subscriptions added to [compositeDisposable] (also named
 * [disposables]) end with the presenter; so do those of [disposables()] on RxJava 3.
 */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    protected val compositeDisposable = CompositeDisposable()

    protected val disposables: CompositeDisposable
        get() = compositeDisposable

    private val disposables3 = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /** The subscriptions of the presenters written on RxJava 3; they end with the presenter too. */
    protected fun disposables(): io.reactivex.rxjava3.disposables.CompositeDisposable = disposables3

    /** Frees what the presenter holds beyond its subscriptions; runs when it is destroyed. */
    open fun releaseResources() {}

    override fun onDestroy() {
        compositeDisposable.clear()
        disposables3.clear()
        releaseResources()
        super.onDestroy()
    }
}
