/*
 * Room DAO over the messages table with Completable writes and Flowable or Single reads that skip
 * rows whose status is DELETED. observeApprovedMedia fills getMedia's filter lists, so callers
 * pass only an inmate id and receive a coroutine Flow.
 */
package app.notifications3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.chat.Message
import app.chat.MessageStatus
import app.chat.MessageType
import app.chat.ParticipantRole

@Dao
abstract class MessageDao {

  /**
   * andThen subscribes to the insert only after the delete completes. Nothing runs until the
   * returned Completable is subscribed, and the two steps are not wrapped in one transaction.
   */
  fun replaceMessages(messages: List<Message>): Completable {
    return deleteAll()
      .andThen(saveMessages(messages))
  }

  @Query("select * from messages where InmateId = :inmateId and VisitorId = :visitorId and status <> 'DELETED'")
  abstract fun observeMessages(inmateId: String, visitorId: String): Flowable<List<Message>>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun saveMessage(message: Message): Completable

  @Query("delete from messages where id in (:messages)")
  abstract fun deleteByIds(messages: List<String>): Completable

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract fun saveMessages(messages: List<Message>): Completable

  @Query("delete from messages")
  abstract fun deleteAll(): Completable

  @Query("select * from messages where VisitorId = :visitorId and status <> 'DELETED'")
  abstract fun getMessagesForVisitor(visitorId: String): Single<List<Message>>

  /**
   * With both defaults in place, the sender clause keeps messages from the visitor or inmate roles
   * and excludes any other role.
   */
  @Query("select * from messages where InmateId = :inmateId and status in (:inmateMsgStatuses) and type in (:messageTypes) and sender in (:senderVisitor, :senderInmate)")
  protected abstract fun getMedia(
    inmateId: String,
    inmateMsgStatuses: List<MessageStatus>,
    messageTypes: List<MessageType>,
    senderVisitor: ParticipantRole = ParticipantRole.VISITOR,
    senderInmate: ParticipantRole = ParticipantRole.INMATE
  ): kotlinx.coroutines.flow.Flow<List<Message>>

  /**
   * Emits this inmate's VIDEO or IMAGE messages whose status is APPROVED or READ.
   */
  fun observeApprovedMedia(inmateId: String) = this.getMedia(
    inmateId = inmateId,
    inmateMsgStatuses = listOf(MessageStatus.APPROVED, MessageStatus.READ),
    messageTypes = listOf(MessageType.VIDEO, MessageType.IMAGE))
}
