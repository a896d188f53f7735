/*
 * Pairs a recognised link type with the URI it came from, and maps a URI's last path segment to
 * that type. The class is Parcelable, so it can be put in an Intent or Bundle.
 */
package app.deeplink

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeepLink(
  val type: DeepLinkType,
  val uri: Uri
) : Parcelable {
  companion object {
    fun parse(uri: Uri): DeepLink? {
      // Unknown slugs give null.
      return when (uri.lastPathSegment) {
        "add-funds" -> DeepLink(DeepLinkType.ADD_FUNDS, uri)
        "schedule-visit" -> DeepLink(DeepLinkType.SCHEDULE_VISIT, uri)
        "signup" -> DeepLink(DeepLinkType.SIGNUP, uri)
        "manage-funds" -> DeepLink(DeepLinkType.MANAGE_FUNDS, uri)
        "manage-payment-methods" -> DeepLink(DeepLinkType.MANAGE_PAYMENT_METHODS, uri)
        "messages" -> DeepLink(DeepLinkType.MESSAGE_CENTER, uri)
        "faq" -> DeepLink(DeepLinkType.FAQ, uri)
        "inbox" -> DeepLink(DeepLinkType.INBOX, uri)
        "conversation" -> DeepLink(DeepLinkType.CONVERSATION, uri)
        "contact" -> DeepLink(DeepLinkType.SUPPORT, uri)
        "notifications" -> DeepLink(DeepLinkType.NOTIFICATION_CENTER, uri)
        "social-media" -> DeepLink(DeepLinkType.SOCIAL, uri)
        "add-funds-internal" -> DeepLink(DeepLinkType.ADD_FUNDS_INTERNAL, uri)
        "tutorials" -> DeepLink(DeepLinkType.TUTORIALS, uri)
        "add-mivatia" -> DeepLink(DeepLinkType.ADD_MIVATIA, uri)
        else -> null
      }
    }
  }
}
