/*
 * Builds the MessageUiModel for one chat entry from its Message, its highlight flag and the
 * visitor, with icons and initials taken from ResourceProvider. Each field comes from a small
 * helper that reads the message. After construction, the model's content container visibility is
 * set from the model's own pending-info state, so that call has to follow construction.
 */
package chat

import app.core.MessageChatItem
import app.chat.AvailabilityStatus
import app.ui.ext.DateFormatter
import app.ui.ext.toInitials
import app.visitor.model.MediaType
import app.visitor.model.MessageStatus
import app.visitor.model.SenderRole
import conversation.Message
import account.User
import android.graphics.drawable.Drawable

class MessageItemMapper(private val resources: ResourceProvider) {

    fun toMessageUiModel(
        messageItem: MessageChatItem,
        visitor: User
    ): MessageUiModel {
        val messageUiModel = MessageUiModel(
            uniqueId = uniqueId(messageItem.message),
            isHighlighted = messageItem.isHighlighted,
            hasMarkHidden = hasMarkHidden(messageItem.message),
            messageId = uniqueId(messageItem.message),
            type = type(messageItem.message),
            authorAvatar = authorAvatar(messageItem.message),
            avatarUrl = visitorName(messageItem.message, visitor),
            onlineStatus = onlineStatus(messageItem.message),
            isVideo = isVideo(messageItem.message),
            preview = preview(messageItem.message),
            isMediaVisible = isMediaMessage(messageItem.message),
            uploadError = isPendingInfoVisible(messageItem.message),
            text = messageText(messageItem.message),
            time = formattedTime(messageItem.message)
        )

        // Runs after the model exists because it reads the model's own isPendingInfoVisible(); the
        // content container is shown only when that returns false.
        messageUiModel.setMessageContentContainerVisible(
            !messageUiModel.isPendingInfoVisible()
        )

        return messageUiModel
    }

    private fun uniqueId(message: Message): String {
        return message.id
    }

    /**
     * Returns the visitor's avatar URL, not a name, and only for messages the visitor sent; inmate
     * messages get null.
     */
    private fun visitorName(message: Message, visitor: User) =
        if (message.senderRole == SenderRole.VISITOR) visitor.avatarUrl else null

    private fun onlineStatus(message: Message): Drawable? {
        return if (message.inmateStatus == AvailabilityStatus.ONLINE) {
            resources.getOnlineIcon()
        } else
            resources.getOfflineIcon()
    }

    private fun isVideo(message: Message) =
        message.mediaType == MediaType.VIDEO

    private fun preview(message: Message): String {
        // The trailing elvis turns any null URL from a branch into "", so the result is never
        // null; for example, an IMAGE with a null imageUrl previews as "".
        return when (message.mediaType) {
            MediaType.IMAGE,
            MediaType.GIF -> message.imageUrl
            // Video prefers the full media URL and falls back to the thumbnail when mediaUrl is
            // null.
            MediaType.VIDEO -> message.mediaUrl ?: message.thumbnailUrl
            MediaType.VOICE ->
                if (message.status != MessageStatus.PENDING)
                    message.mediaUrl
                else ""
            else -> ""
        } ?: ""
    }

    private fun isMediaMessage(message: Message) =
        if (message.senderRole == SenderRole.INMATE && message.status == MessageStatus.PENDING) {
            false
        } else {
            message.mediaType in listOf(
                MediaType.GIF,
                MediaType.IMAGE,
                MediaType.VIDEO
            )
        }

    private fun isPendingInfoVisible(message: Message) =
        message.status == MessageStatus.PENDING

    private fun messageText(message: Message) =
        message.text

    private fun formattedTime(message: Message) =
        DateFormatter.formatTime(message.date)

    private fun type(message: Message) =
        message.mediaType

    private fun authorAvatar(message: Message) =
        resources.createInitialsAvatar(message.senderName.toInitials())

    /**
     * True for every status except PENDING and HIDDEN; for example, REJECTED gives true.
     */
    private fun hasMarkHidden(message: Message) =
        message.status !in listOf(MessageStatus.PENDING, MessageStatus.HIDDEN)
}
