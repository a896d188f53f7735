/*
 * Stores a message and then marks it read through AccountApi on the io scheduler; a null message
 * completes immediately.
 */
package app.conversation2

import api.AccountApi
import app.message.Message
import app.message.MessagePersistence
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class MessageSender(private val persistence: MessagePersistence, private val network: AccountApi) {

    fun sendMessage(message: Message?): Completable {
        return if (message == null) {
            Completable.complete()
        } else {
            // andThen starts markAsRead only after the save completes, so a failed save skips the
            // network call.
            persistence.saveMessage(message)
                .andThen(network.markAsRead(listOf(message.id)))
                .subscribeOn(Schedulers.io())
        }
    }


}
