/*
 * Removes every stored message, suspending the caller while persistence.deleteAll runs on the io
 * dispatcher.
 */
package app.conversation2

import app.messages.MessagePersistence
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.withContext

class DeleteAllMessages(
    private val dispatchers: Dispatchers,
    private val persistence: MessagePersistence
) {
    suspend operator fun invoke() = withContext(dispatchers.io) {
       persistence.deleteAll()
    }
}
