/*
 * Converts a chat list entry and the current visitor into a HiddenMessageItem, with all text and
 * drawables coming from ResourceProvider. toHiddenMessageItem runs one helper per field on
 * messageItem.message and copies the highlight flag as it is.
 */
package chat

import app.core.MessageChatItem
import app.chat.AvailabilityStatus
import app.ui.ext.DateFormatter
import app.ui.ext.toInitials
import app.visitor.model.MessageStatus
import app.visitor.model.SenderRole
import conversation.Message
import account.User
import android.graphics.drawable.Drawable

class HiddenMessageMapper(private val resources: ResourceProvider) {

    fun toHiddenMessageItem(
        messageItem: MessageChatItem,
        visitor: User
    ): HiddenMessageItem {
        return HiddenMessageItem(
            abbreviation = abbreviation(messageItem.message),
            avatarUrl = avatarUrl(messageItem.message, visitor),
            hideMessage = displayText(messageItem.message),
            onlineIcon = onlineIcon(messageItem.message),
            time = formattedTime(messageItem.message),
            isHighlighted = messageItem.isHighlighted
        )
    }

    /**
     * Rejected messages show rejection text, and every other status shows the hideInfo text. Both
     * fall back to a fixed label when the info is null or empty.
     */
    private fun displayText(message: Message): String {
        return if (message.status == MessageStatus.REJECTED) {
            rejectedText(message)
        } else {
            messageText(message)
        }
    }

    private fun rejectedText(message: Message): String {
        val rejectionInfo = message.hideInfo?.info
        // Example: status REJECTED with hideInfo.info "spam" yields getRejectedWithInfo("spam");
        // with a null hideInfo or "" it yields the plain rejected label.
        return if (rejectionInfo.isNullOrEmpty()) {
            resources.getRejectedLabel()
        } else {
            resources.getRejectedWithInfo(message.hideInfo?.info ?: "")
        }
    }

    private fun messageText(message: Message): String {
        val text = message.hideInfo?.info
        return if (text.isNullOrEmpty()) {
            resources.getNoTextLabel()
        } else {
            resources.getFormattedText(message.hideInfo?.info ?: "")
        }
    }

    private fun formattedTime(message: Message) =
        DateFormatter.formatTime(message.date)

    private fun abbreviation(message: Message) =
        resources.createInitialsAvatar(message.senderName.toInitials())

    /**
     * Only a message sent by the visitor gets the visitor's avatar URL; other messages get null
     * and keep only the initials drawable.
     */
    private fun avatarUrl(message: Message, visitor: User) =
        if (message.senderRole == SenderRole.VISITOR) visitor.avatarUrl else null

    private fun onlineIcon(message: Message): Drawable? {
        // Any status other than ONLINE gets the offline icon.
        return if (message.inmateStatus == AvailabilityStatus.ONLINE) {
            resources.getOnlineIcon()
        } else
            resources.getOfflineIcon()
    }
}
