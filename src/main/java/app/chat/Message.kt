package app.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.threeten.bp.LocalDateTime

/**
 * A message of a conversation, as stored in the "messages" table (MessageDao) and listed in the
 * chat. Hidden messages carry their reason in [rejection].
 */
@Entity(tableName = "messages")
data class Message(
    @PrimaryKey val id: String,
    val inmateId: String,
    val visitorId: String,
    val senderId: String,
    val senderName: String,
    @ColumnInfo(name = "sender") val senderRole: ParticipantRole,
    @ColumnInfo(name = "type") val mediaType: MessageType,
    val status: MessageStatus,
    val text: String? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val videoThumbnailUrl: String? = null,
    val fileUrl: String? = null,
    val availability: AvailabilityStatus? = null,
    @ColumnInfo(name = "hideInfo") val rejection: MessageRejection? = null,
    val created: LocalDateTime
) : ChatItem {
    /** The backend's view count of the message; "0" while unseen. Not stored. */
    @Ignore
    var senderNumber: String = "0"
    val role: ParticipantRole get() = senderRole
    val content: MessageRejection? get() = rejection
    val mediaUrl: String? get() = fileUrl
    val isHidden: Boolean get() = status == MessageStatus.HIDDEN
    /** Pending and hidden messages can't be selected. */
    val selectable: Boolean get() = status != MessageStatus.PENDING && status != MessageStatus.HIDDEN

    override val type: ChatItemType get() = ChatItem.ChatItemHelper.typeOf(this)
    override val timestamp: LocalDateTime get() = created
}
