package app.inmate.repo

import app.notification.NotificationRepository
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

class OnlineCountFetcher(
    private val repository: NotificationRepository,
) {
    /**
     * The repository stream is subscribed on Schedulers.io(), not on the caller's thread.
     */
    fun observeCount(): Flowable<Int> {
        return repository
            .observeCount()
            .subscribeOn(Schedulers.io())
    }
}
