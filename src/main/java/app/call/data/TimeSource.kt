/*
 * Broadcasts time values through a PublishSubject; only subscribers present when emitTime runs
 * receive a value, and nothing is replayed.
 */
package app.call.data

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class TimeSource {
    private val timeSubject = PublishSubject.create<Long>()
    val timeStream: Observable<Long>
        get() = timeSubject

    fun emitTime(time: Long) {
        timeSubject.onNext(time)
    }
}
