/*
 * Moves an Rx chain's subscription, and with it the upstream work, onto Schedulers.io(), and its
 * downstream signals onto the Android main thread. The applyAsync overloads give one name to this
 * for Single, Observable, Completable and Flowable. Three of them delegate to the type-specific
 * functions; the Flowable one repeats the chain itself.
 */
package app.util2

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Run the work on the I/O scheduler and deliver the results on the main thread.
 */
fun <T> Single<T>.applySingle(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applyObservable(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.applyCompletable(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.applyAsync(): Single<T> = applySingle()

fun <T> Observable<T>.applyAsync(): Observable<T> = applyObservable()

fun Completable.applyAsync(): Completable = applyCompletable()

fun <T> Flowable<T>.applyAsync(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
