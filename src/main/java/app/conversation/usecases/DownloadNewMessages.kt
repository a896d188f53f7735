/*
 * Fetches an inmate's messages from the server and saves them to the local message store.
 */
package app.conversation.usecases

import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import app.notifications3.MessageDao
import presenter.factory.Api

class DownloadNewMessages(
        private val api: Api,
        private val persistence: MessageDao
) {
    /**
     * Nothing is saved unless the request succeeds, a null body saves an empty list, and
     * subscribeOn moves the work onto io.
     */
    fun download(inmateId: String): Completable = api.getInmateMessages(inmateId)
            .flatMapCompletable { persistence.saveMessages(it.body ?: listOf()) }
            .subscribeOn(Schedulers.io())
}
