/*
 * Sends Unit signals through a PublishSubject. A takeFirst subscriber gets only the next emission
 * after subscribing, then completes.
 */
package com.tallafen.visitor.model

import app.ext.applyAsync
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class OneShotSignal {
  
  private val subject = PublishSubject.create<Unit>()
  
  fun emit() {
    subject.onNext(Unit)
  }
  
  fun takeFirst(): Observable<Unit> {
    return subject
      .take(1)
      .applyAsync()
  }
}
