/*
 * Extracts a DeepLink from an Intent, first from its data URI and otherwise from a push payload
 * resolved by IntentResolver. Message pushes become conversation links by building a URI and
 * parsing it again.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import app.events.Event
import app.push.bridge.IntentResolver

class DeepLinkParser(private val pushes: IntentResolver) {
  private fun parseDeepLink(link: Uri?): DeepLink? {
    return link?.let { DeepLink.parse(it) }
  }

  private fun parseFromPushIntent(intent: Intent): DeepLink? {
    val push = pushes.resolveIntent(intent) ?: return null
    // Only the second element of the resolved pair is inspected, and other event kinds give null.
    return when (val result = push.second) {
      is Event.MessageEvent.NewMessageEvent -> {
        DeepLink.parse(DeepLinkBuilder.buildConversationLinkWithMessage(result.data.inmateId, result.data.messageId))
      }

      is Event.MessageEvent.MessagesStatusChangedEvent -> {
        DeepLink.parse(
          DeepLinkBuilder.buildConversationLinkWithMessage(
            inmateId = result.data.inmateId,
            messageId = result.data.messageIds.first()
          )
        )
      }

      else -> null
    }
  }

  /**
   * A data URI with an unknown slug also yields null and falls through to the push path.
   */
  fun fromIntent(intent: Intent): DeepLink? = parseDeepLink(intent.data) ?: parseFromPushIntent(intent)
}
