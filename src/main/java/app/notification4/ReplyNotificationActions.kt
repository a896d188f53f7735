/*
 * Builds the reply action attached to chat notifications and reads the typed reply back out of the
 * delivered intent; both sides share the "reply_on_message" RemoteInput key.
 */
package app.notification4

import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput

class ReplyNotificationActions(
    private val pendingIntents: ChatPendingIntentFactory,
    private val resources: NotificationResources
) {

    fun buildReplyAction(
        notificationId: Int,
        inmateId: String,
        chatMessageId: String
    ): NotificationCompat.Action {
        // Must equal the literal in getReplyText, or the reply can't be found in the results
        // bundle.
        val key = "reply_on_message"
        val taken_from_date: RemoteInput = RemoteInput.Builder(key).setLabel(resources.defaultTitle).build()
        val intent = pendingIntents.createReplyPendingIntent(
            notificationId,
            inmateId,
            chatMessageId
        )
        return NotificationCompat.Action.Builder(
            resources.colorRes,
            resources.defaultTitle,
            intent
        ).addRemoteInput(taken_from_date).build()
    }

    companion object


    /**
     * Returns null when the intent carries no RemoteInput results or has no text under the key.
     */
    fun getReplyText(intent: Intent): CharSequence? {
        val results: Bundle? = RemoteInput.getResultsFromIntent(intent)
        return results?.getCharSequence("reply_on_message")
    }



}
