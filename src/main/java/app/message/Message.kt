package app.message

import app.visitor.model.MediaType
import app.visitor.model.MessageStatus
import app.visitor.model.SenderRole
import org.threeten.bp.LocalDateTime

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
}
