/*
 * Turns a chat Message and the current User into a HiddenMessageItem that holds the sender's
 * initials, an avatar URL, a status text, an availability drawable and a formatted timestamp. All
 * strings and drawables come from the injected ChatResources. The message status chooses between
 * the rejected wording and the hidden wording.
 */
package chat.item

import android.graphics.drawable.Drawable
import app.ui.util.DateFormatter
import app.ui.util.toInitials
import app.chat.AvailabilityStatus
import app.chat.Message
import app.chat.MessageStatus
import app.chat.ParticipantRole
import app.user.User
import javax.inject.Inject

class MessageItemMapper @Inject constructor(private val resources: ChatResources) {

    fun toItem(message: Message, user: User): HiddenMessageItem {
        val statusText = statusText(message)
        val timestampText = DateFormatter.format(message.timestamp)
        val avatarUrl = avatarUrl(message, user)
        val statusDrawable = avatarDrawable(message)
        val initials = resources.getAbbreviation(message.senderName.toInitials())
        return HiddenMessageItem(initials, avatarUrl, statusText, statusDrawable, timestampText)
    }

    /**
     * Any availability other than ONLINE gets the offline drawable.
     */
    private fun avatarDrawable(message: Message): Drawable? =
        if (message.availability == AvailabilityStatus.ONLINE) resources.getOnlineDrawable()
        else resources.getOfflineDrawable()

    /**
     * Only messages with the VISITOR role carry the user's picture; every other role gets null.
     */
    private fun avatarUrl(message: Message, user: User): String? =
        if (message.role == ParticipantRole.VISITOR) user.personImageUrl else null

    private fun statusText(message: Message): String =
        if (message.status == MessageStatus.REJECTED) rejectedText(message) else defaultText(message)

    /**
     * A null or empty content text falls back to the plain hidden text. Any other text is put into
     * the hidden-reason wording.
     */
    private fun defaultText(message: Message): String =
        message.content?.text.takeUnless { it.isNullOrEmpty() }?.let { resources.getHiddenReasonText(it) }
            ?: resources.getHiddenText()

    /**
     * Works the same way with the rejected wording: null or "" gives the plain rejected text.
     */
    private fun rejectedText(message: Message): String =
        message.content?.text.takeUnless { it.isNullOrEmpty() }?.let { resources.getRejectedReasonText(it) }
            ?: resources.getRejectedText()
}
