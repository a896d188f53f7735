/*
 * Exposes the stored messages for one inmate as a Flow, with flowOn running the persistence query
 * on the io dispatcher while collectors keep their own context.
 */
package app.conversation2

import app.message.Message
import app.message.MessagePersistence
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class InmateMessagesStream(
    private val dispatchers: Dispatchers,
    private val messageDao: MessagePersistence
) {

    fun observeMessages(inmateId: String): Flow<List<Message>> {
        return messageDao.getInmateMessages(inmateId)
            .flowOn(dispatchers.io)
    }

}
