package app.message

import app.visitor.model.MediaType
import app.visitor.model.MessageStatus
import app.visitor.model.SenderRole
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * A message between the visitor and an inmate, as the backend sends it (MessageDeserializer) and
 * as MessagePersistence stores it.
 */
data class Message(
    val id: String,
    val pubId: String,
    val dateTime: LocalDateTime,
    val inmateId: String,
    val visitorId: String,
    val body: String,
    val senderRole: SenderRole,
    val type: MediaType?,
    val status: MessageStatus?,
    val viewCount: String,
    val senderName: String,
    val streamName: String,
    val streamUrl: String? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val hideInfo: HideInfo? = null
) {
    val mediaType: MediaType? get() = type
    val timestamp: LocalDateTime get() = dateTime
    val isHidden: Boolean get() = status == MessageStatus.HIDDEN
    val text: String get() = body
    /** A message is sent once the backend has given it an id. */
    val isSent: Boolean get() = id.isNotEmpty()
    /** "0" while the message hasn't been viewed. */
    val readFlag: String get() = viewCount
    val date: Instant get() = dateTime.atZone(ZoneId.systemDefault()).toInstant()
}
