/*
 * Fetches one page of an inmate's messages from the network and unwraps the response into a list.
 * It then passes the list through the read-marking use case and persists the result before
 * emitting it. The caller's flag chooses whether storage replaces or saves, and the whole chain
 * runs on the io scheduler.
 */
package app.conversation.usecases

import app.chat.Message
import app.notifications3.MessageDao
import app.response.Response
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import presenter.factory.Api

/**
 * Loads messages of an Inmate
 */
class DraraLixLoader(
    private val network: Api,
    private val persistence: MessageDao,
    private val markAsRead: ReadMessagesUseCase
) {

    /**
     * A non-ok response becomes an error in the Single, and an ok response with a null body yields
     * an empty list.
     */
    private fun handleResponse(response: Response<out List<Message>>): List<Message> {
        return when(response.isOk) {
            true -> response.body.orEmpty()
            false -> throw Throwable(response.error)
        }
    }

    private fun storeMessages(it: List<Message>, forceDelete: Boolean): Completable {
        return when(forceDelete) {
            true -> persistence.replaceMessages(it)
            false -> persistence.saveMessages(it)
        }
    }

    /**
     * Fetch new messages from network, mark them as read and store them in database
     */
    fun fetchMessages(
        inmateId: String,
        page: Int?,
        forceDelete: Boolean = false
    ): Single<List<Message>> {
        return network.getMessages(inmateChannelId = inmateId, page = page)
            .map(::handleResponse)
            .flatMap { markAsRead.markUnreadMessagesRead(it) }
            .flatMap {
                // Emits the list returned by markUnreadMessagesRead only after storage completes,
                // so subscribers get messages only once they are saved.
                storeMessages(it, forceDelete).toSingle { it }
            }
            .subscribeOn(Schedulers.io())
    }

}
