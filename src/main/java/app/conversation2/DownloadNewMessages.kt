/*
 * Downloads one inmate's messages from the account API and stores them with persistence.save; the
 * returned Completable completes only after saving completes.
 */
package app.conversation2

import app.messages.Message
import app.messages.MessagePersistence
import api.AccountApi
import app.response.Response
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class DownloadNewMessages(
    private val api: AccountApi,
    private val persistence: MessagePersistence
) {
    /**
     * A null body is treated as an empty list rather than an error.
     */
    private fun persistInmateMessages(response: Response<List<Message>>): Completable =
        persistence.save(response.body.orEmpty())

    fun execute(inmateId: String): Completable =  api.getInmateMessages(inmateId)
        .flatMapCompletable { persistInmateMessages(it) }
        .subscribeOn(Schedulers.io())
}
