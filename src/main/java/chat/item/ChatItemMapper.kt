/*
 * Turns a domain Message and the current User into a ChatRvItem for one chat list row. toChatItem
 * is the only public entry. It calls the private helpers to pick the avatar, the status drawable,
 * the media-preview flag and the media URL, and it gets initials and drawables from the injected
 * ChatResources. The mapper keeps no state of its own, so calls can come in any order.
 */
package chat.item

import android.graphics.drawable.Drawable
import app.chat.AvailabilityStatus
import app.chat.Message
import app.chat.MessageStatus
import app.chat.MessageType
import app.chat.ParticipantRole
import app.ui.util.buildTextDrawable
import app.ui.util.formatTime
import app.ui.util.toInitials
import app.user.User

class ChatItemMapper(
    private val resources: ChatResources
) {

    /**
     * Only visitor-sent messages get the user's picture; every other role yields null.
     */
    private fun avatarUrl(message: Message, user: User): String? {
        return if (message.senderRole == ParticipantRole.VISITOR) user.personImageUrl else null
    }

    /**
     * Any availability other than ONLINE gets the offline drawable.
     */
    private fun statusDrawable(message: Message): Drawable? {
        return if (message.availability == AvailabilityStatus.ONLINE) {
            resources.getOnlineDrawable()
        } else {
            resources.getOfflineDrawable()
        }
    }

    // Pending inmate messages never show a media preview
    private fun isMediaMessage(message: Message): Boolean {
        // Example: a PENDING IMAGE from an INMATE gives false, while the same message from a
        // VISITOR gives true. VOICE and plain text never get a preview.
        return (message.senderRole != ParticipantRole.INMATE ||
                message.status != MessageStatus.PENDING) && message.mediaType in listOf(
            MessageType.GIF,
            MessageType.IMAGE,
            MessageType.VIDEO
        )
    }

    private fun mediaUrl(message: Message): String {
        return when (message.mediaType) {
            MessageType.IMAGE, MessageType.GIF -> message.imageUrl.orEmpty()
            // Video prefers the file URL, then the thumbnail, then an empty string when both are
            // null.
            MessageType.VIDEO -> message.fileUrl ?: message.videoThumbnailUrl.orEmpty()
            // A pending voice message gets an empty URL until it leaves PENDING.
            MessageType.VOICE -> if (message.status != MessageStatus.PENDING) message.fileUrl.orEmpty() else ""
            else -> ""
        }
    }

    fun toChatItem(
        message: Message,
        user: User,
    ): ChatRvItem {
        return ChatRvItem(
            id = message.id,
            isSelectable = message.status !in arrayOf(MessageStatus.PENDING, MessageStatus.HIDDEN),
            selectionKey = message.id,
            abbreviation = resources.getAbbreviation(message.senderName.toInitials()),
            avatarUrl = avatarUrl(message, user),
            time = message.timestamp.formatTime(),
            pendingInfoVisible = message.status == MessageStatus.PENDING,
            textMessageContent = message.text.orEmpty(),
            mediaPreviewVisible = isMediaMessage(message),
            mediaMessageUrl = mediaUrl(message),
            isVideoMessage = message.mediaType == MessageType.VIDEO,
            contentType = message.mediaType,
            isInmateOnline = statusDrawable(message)
        ).also {
            // Content is shown only once the message is no longer pending
            it.messageContentContainerVisible = !it.pendingInfoVisible
        }
    }
}
