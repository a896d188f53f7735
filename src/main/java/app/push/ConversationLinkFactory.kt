/*
 * Maps a notification to a conversation deep link keyed by the inmate id; any other kind of
 * content yields null.
 */
package app.push

import android.net.Uri
import app.chat.Notification
import app.chat.NotificationContent
import app.deeplink2.DeepLinkBuilder
import app.deeplink2.DeepLinkType

class ConversationLinkFactory {
    fun toConversationUri(notification: Notification): Uri? =
        if (notification.content is NotificationContent.ConversationNotification) {
            // Reading inmateId relies on the smart cast from the is-check above.
            DeepLinkBuilder.build(
                linkType = DeepLinkType.CONVERSATION,
                params = mapOf("inmateId" to notification.content.inmateId)
            )
        } else {
            null
        }
}
