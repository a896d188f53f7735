package app.messaging2

import app.visitor.model.MediaType
import app.visitor.model.MessageStatus
import app.visitor.model.SenderRole
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

/**
 * Независимый класс по работе с бд.
 */
abstract class MessagePersistence {

    /**
     * Метод по запросу отправки сообщений.
     *
     * 1) Сначала выполняем подготовительный Completable.
     * 2) Отправляем.
     */
    fun sendMessages(messages: List<Message>): Completable =
        createSendCompletable().andThen(sendMessageBatch(messages))

    /**
     * sendMessages does not use this, so this path is not preceded by createSendCompletable.
     */
    abstract fun sendMessage(message: Message): Completable

    /**
     * sendMessages subscribes to this only after createSendCompletable completes. If that fails,
     * the batch is never sent and the error reaches the caller.
     */
    abstract fun sendMessageBatch(messages: List<Message>): Completable

    /**
     * Completable, выполняемый перед отправкой сообщений.
     */
    abstract fun createSendCompletable(): Completable

    /**
     * Удалить сообщения
     */
    abstract fun deleteMessages(messages: List<String>): Completable

    /**
     * Реактивно получать сообщения из бд.
     */
    abstract fun observeMessages(inmateId: String, visitorId: String): Flowable<List<Message>>

    /**
     * Получить сообщения от визитора.
     */
    abstract fun getVisitorMessages(visitorId: String): Single<List<Message>>

    /**
     * Получить одобренные и прочитанные видео- и фото-сообщения заключённого.
     */
    fun getInmateMessages(inmateId: String): Flow<List<Message>> =
        queryMedia(
            inmateId,
            listOf(MessageStatus.APPROVED, MessageStatus.READ),
            listOf(MediaType.VIDEO, MediaType.IMAGE)
        )

    abstract fun reset()

    /**
     * Получаем медиа
     */
    protected abstract fun queryMedia(
        inmateId: String,
        inmateMsgStatuses: List<MessageStatus>,
        messageTypes: List<MediaType>,
        senderVisitor: SenderRole = SenderRole.VISITOR,
        senderInmate: SenderRole = SenderRole.INMATE
    ): Flow<List<Message>>
}
