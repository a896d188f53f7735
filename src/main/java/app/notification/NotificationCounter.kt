/*
 * Exposes the repository's stream of notification counts, subscribing to it on RxJava's io
 * scheduler.
 */
package app.notification

import app.notifications2.NotificationRepository
import io.reactivex.Flowable

class NotificationCounter(
    private val repository: NotificationRepository
) {

    fun getCount(): Flowable<Int> = repository.observeCount()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
}
