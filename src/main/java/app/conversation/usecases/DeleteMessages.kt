/*
 * Deletes messages on the server, then removes locally only the ids the server response returns.
 */
package app.conversation.usecases

import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import app.notifications3.MessageDao
import presenter.factory.Api

class DeleteMessages(private val api: Api, private val persistence: MessageDao) {
    /**
     * A null response body deletes nothing locally, and the whole chain subscribes on the io
     * scheduler.
     */
    fun delete(messagesIds: List<String>): Completable = api.deleteMessages(messagesIds)
            .flatMapCompletable { persistence.deleteByIds(it.body ?: listOf()) }
            .subscribeOn(Schedulers.io())
}
