package app.conversation.usecases

import app.chat.Message
import app.dispatch.Dispatchers
import app.notifications3.MessageDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Observes changes in Message in database
 */
class MessageObserver(private val dispatcher: Dispatchers, private val messageDao: MessageDao) {

    /**
     * Map changes in Message database of an Inmate to Flow<List<Message>>
     */
    fun observeMessages(inmateId: String): Flow<List<Message>> {
        // Which messages appear is set by the observeApprovedMedia query; it runs on the io
        // dispatcher.
        return messageDao.observeApprovedMedia(inmateId).flowOn(dispatcher.io)
    }
}
