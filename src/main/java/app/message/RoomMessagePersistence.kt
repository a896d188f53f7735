/*
 * Implements message persistence on the Room MessageDao. Writes convert each message to the stored
 * chat form with toChatMessage, reads map rows back with toMessage, and the Rx types come straight
 * from the DAO.
 */
package app.message

import app.notifications3.MessageDao
import app.visitor.model.MediaType
import app.visitor.model.MessageStatus
import app.visitor.model.SenderRole
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * MessagePersistence on the app's Room database: the messages table through MessageDao.
 */
class RoomMessagePersistence(private val dao: MessageDao) : MessagePersistence() {

    override fun sendMessage(message: Message): Completable = dao.saveMessage(message.toChatMessage())

    override fun sendMessageBatch(messages: List<Message>): Completable =
        dao.saveMessages(messages.map { it.toChatMessage() })

    /**
     * The returned completable clears the whole messages table; it sends nothing.
     */
    override fun createSendCompletable(): Completable = dao.deleteAll()

    override fun deleteMessages(messages: List<String>): Completable = dao.deleteByIds(messages)

    override fun observeMessages(inmateId: String, visitorId: String): Flowable<List<Message>> =
        dao.observeMessages(inmateId, visitorId).map { list -> list.map { it.toMessage() } }

    override fun getVisitorMessages(visitorId: String): Single<List<Message>> =
        dao.getMessagesForVisitor(visitorId).map { list -> list.map { it.toMessage() } }

    /**
     * Does the same clearing as createSendCompletable, but blocks the calling thread until it
     * completes.
     */
    override fun reset() {
        dao.deleteAll().blockingAwait()
    }

    /**
     * Only inmateId reaches the DAO query; the status, type and role arguments don't narrow the
     * result here.
     */
    override fun queryMedia(
        inmateId: String,
        inmateMsgStatuses: List<MessageStatus>,
        messageTypes: List<MediaType>,
        senderVisitor: SenderRole,
        senderInmate: SenderRole
    ): Flow<List<Message>> =
        dao.observeApprovedMedia(inmateId).map { list -> list.map { it.toMessage() } }
}
