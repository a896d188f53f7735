package app.message

import app.chat.MessageRejection
import app.chat.MessageType
import app.chat.ParticipantRole
import app.visitor.model.MediaType
import app.visitor.model.MessageStatus
import app.visitor.model.SenderRole

/**
 * A message as the backend sends it, in the form the "messages" table stores (app.chat.Message).
 * The sender is the inmate or the visitor; a message without a type is text.
 */
fun Message.toChatMessage(): app.chat.Message = app.chat.Message(
    id = id,
    inmateId = inmateId,
    visitorId = visitorId,
    senderId = if (senderRole == SenderRole.INMATE) inmateId else visitorId,
    senderName = senderName,
    senderRole = ParticipantRole.valueOf(senderRole.name),
    mediaType = MessageType.valueOf((type ?: MediaType.TEXT).name),
    status = app.chat.MessageStatus.valueOf((status ?: MessageStatus.PENDING).name),
    text = body,
    imageUrl = imageUrl,
    videoUrl = videoUrl,
    fileUrl = streamUrl,
    rejection = hideInfo?.let { MessageRejection(it.reason) },
    created = dateTime
).also { it.senderNumber = viewCount }

/** A stored message back in the backend's form; the table keeps no public id or stream name. */
fun app.chat.Message.toMessage(): Message = Message(
    id = id,
    pubId = id,
    dateTime = created,
    inmateId = inmateId,
    visitorId = visitorId,
    body = text.orEmpty(),
    senderRole = SenderRole.valueOf(senderRole.name),
    type = MediaType.valueOf(mediaType.name),
    status = MessageStatus.valueOf(status.name),
    viewCount = senderNumber,
    senderName = senderName,
    streamName = "",
    streamUrl = fileUrl,
    imageUrl = imageUrl,
    videoUrl = videoUrl,
    hideInfo = rejection?.let { HideInfo(it.text) }
)
