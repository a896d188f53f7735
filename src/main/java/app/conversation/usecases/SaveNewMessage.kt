/*
 * Stores a new message locally, then asks the server to send it by id.
 */
package app.conversation.usecases

import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import app.notifications3.MessageDao
import presenter.factory.Api
import app.chat.Message

class SaveNewMessage(private val persistence: MessageDao, private val network: Api) {

    /**
     * The send starts only after the local save completes; a null message completes at once
     * without touching either side.
     */
    fun save(message: Message?): Completable = message?.let {
        persistence.saveMessage(it).andThen(network.sendMessages(listOf(it.id))).subscribeOn(Schedulers.io())
    } ?: Completable.complete()

}
