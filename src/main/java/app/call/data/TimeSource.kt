package app.call.data

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Values passed to emitTime are pushed to timeStream subscribers, held only in memory.
 */
class TimeSource {
    private val timeSubject = BehaviorSubject.create<Long>()
    val timeStream: Observable<Long>
        get() = timeSubject

    fun emitTime(time: Long) {
        timeSubject.onNext(time)
    }
}
