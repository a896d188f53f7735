/*
 * Maps a parsed DeepLink to the Cicerone Screen to open, and reads query parameters only for
 * conversation links. A null result means no screen is opened.
 */
package app.deeplink

import app.nav.screen.AddConnectionScreen
import app.nav.screen.ConversationListScreen
import app.nav.screen.ConversationScreen
import app.nav.screen.HelpScreen
import app.nav.screen.InmateChooserVisitsScreen
import app.nav.screen.NotificationListScreen
import app.nav.screen.SignUp4Screen
import app.nav.screen.TutorialsScreen
import com.github.terrakok.cicerone.Screen

object DeepLinkRouter {
  private fun conversationParams(deepLink: DeepLink): ConversationScreen? {
    val inmateId = deepLink.uri.getQueryParameter("inmateId")
    val messageId = deepLink.uri.getQueryParameter("messageId")
    // messageId may be absent, but without inmateId the link opens nothing.
    return if (inmateId != null) ConversationScreen(inmateId, messageId) else null
  }

  fun toRoute(deepLink: DeepLink): Screen? {
    // SIGNUP, MESSAGE_CENTER, SOCIAL and MANAGE_PAYMENT_METHODS fall to else and give null. FAQ
    // and SUPPORT share HelpScreen.
    return when (deepLink.type) {
      // ADD_FUNDS and ADD_FUNDS_INTERNAL open the same screen and differ only in the fromDeepLink
      // flag.
      DeepLinkType.ADD_FUNDS -> SignUp4Screen(fromDeepLink = true)
      DeepLinkType.ADD_FUNDS_INTERNAL -> SignUp4Screen(fromDeepLink = false)
      DeepLinkType.ADD_MIVATIA -> AddConnectionScreen
      DeepLinkType.FAQ -> HelpScreen
      DeepLinkType.NOTIFICATION_CENTER -> NotificationListScreen
      DeepLinkType.SUPPORT -> HelpScreen
      DeepLinkType.TUTORIALS -> TutorialsScreen
      DeepLinkType.SCHEDULE_VISIT -> InmateChooserVisitsScreen
      DeepLinkType.CONVERSATION -> conversationParams(deepLink = deepLink)
      DeepLinkType.INBOX -> ConversationListScreen
      DeepLinkType.MANAGE_FUNDS -> SignUp4Screen(showExtraTransfer = true)
      else -> null
    }
  }
}
