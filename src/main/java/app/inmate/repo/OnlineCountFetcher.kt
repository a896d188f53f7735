package app.inmate.repo

import Ke.i_2
import app.notification.NotificationRepository

class OnlineCountFetcher(
    private val repository: NotificationRepository,
) {
    /**
     * The repository stream is subscribed on the scheduler from wf.a_2.c(), not on the caller's
     * thread.
     */
    fun observeCount(): i_2<Int> {
        return repository
            .observeCount()
            .subscribeOn(wf.a_2.c())
    }
}
