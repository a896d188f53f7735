/*
 * Asks the account API to delete the given message ids, then saves the message list the server
 * returns, as one Completable subscribed on the io scheduler.
 */
package app.conversation2

import app.messages.Message
import app.messages.MessagePersistence
import api.AccountApi
import app.dto.ApiResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class DeleteMessages(
    private val api: AccountApi,
    private val persistence: MessagePersistence
) {
    /**
     * A null body becomes an empty list, so saveMessages still runs and the Completable can
     * complete.
     */
    private fun persistResponse(response: ApiResponse<List<Message>>): Completable =
        persistence.saveMessages(response.body.orEmpty())

    fun execute(messagesIds: List<String>): Completable = api.deleteMessages(messagesIds)
        .flatMapCompletable { persistResponse(it) }
        .subscribeOn(Schedulers.io())
}
