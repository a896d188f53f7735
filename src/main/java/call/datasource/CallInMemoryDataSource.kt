/*
 * Broadcasts each Long passed to emit to current subscribers of subject, without replaying earlier
 * values to late subscribers.
 */
package call.datasource

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CallInMemoryDataSource {

    private val subjectSource: PublishSubject<Long> = PublishSubject.create<Long>()

    val subject: Observable<Long>
        get() = subjectSource

    fun emit(value: Long) {
        subjectSource.onNext(value)
    }

}
