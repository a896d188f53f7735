/*
 * Broadcasts logout as a one-shot event. Each observer receives at most the first logout emitted
 * after it subscribes.
 */
package com.tallafen.visitor.model

import app.util2.applyAsync
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class LogoutNotifier {

    private val logoutEvents = PublishSubject.create<Unit>()

    fun emitLogout() {
        logoutEvents.onNext(Unit)
    }

    fun observeLogout(): Observable<Unit> =
        logoutEvents.take(1).applyAsync()
}
