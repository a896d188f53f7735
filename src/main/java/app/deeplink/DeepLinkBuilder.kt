package app.deeplink

import android.app.Activity
import android.net.Uri
import com.tallafen.visitor.ui.activity.SplashActivity
import navigation.Navigator

object DeepLinkBuilder: Navigator {
  override val activityClass: Class<out Activity>
    get() = SplashActivity::class.java

  /**
   * Carries only inmateId, so a routed conversation gets a null messageId.
   */
  override fun getInmateUri(inmateId: String): Uri = build(DeepLinkType.CONVERSATION, mapOf("inmateId" to inmateId))
  fun build(
    linkType: DeepLinkType,
    params: Map<String, String> = emptyMap()
  ): Uri {
    // This when covers every DeepLinkType, so a new enum value will not compile until it is given
    // a slug here.
    val slug = when (linkType) {
      DeepLinkType.SIGNUP -> "signup"
      DeepLinkType.ADD_FUNDS -> "add-funds"
      DeepLinkType.ADD_FUNDS_INTERNAL -> "add-funds-internal"
      DeepLinkType.ADD_MIVATIA -> "add-mivatia"
      DeepLinkType.FAQ -> "faq"
      DeepLinkType.MESSAGE_CENTER -> "messages"
      DeepLinkType.NOTIFICATION_CENTER -> "notifications"
      DeepLinkType.SOCIAL -> "social-media"
      DeepLinkType.SUPPORT -> "contact"
      DeepLinkType.TUTORIALS -> "tutorials"
      DeepLinkType.SCHEDULE_VISIT -> "schedule-visit"
      DeepLinkType.CONVERSATION -> "conversation"
      DeepLinkType.MANAGE_PAYMENT_METHODS -> "manage-payment-methods"
      DeepLinkType.MANAGE_FUNDS -> "manage-funds"
      DeepLinkType.INBOX -> "inbox"
    }
    // Keys and values are inserted exactly as given. For example, inmateId=7 and messageId=9 give
    // ?inmateId=7&messageId=9, while an empty map adds no question mark.
    val query = if (params.isNotEmpty()) {
      params
        .entries
        .joinToString(separator = "&", prefix = "?") {
          "${it.key}=${it.value}"
        }
    } else {
      ""
    }
    return Uri.parse("tallafen://visitor/${slug}${query}")
  }

  fun buildConversationLinkWithMessage(inmateId: String, messageId: String): Uri {
    return build(DeepLinkType.CONVERSATION, mapOf("inmateId" to inmateId, "messageId" to messageId))
  }
}
