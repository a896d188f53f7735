/*
 * Maps a DeepLink, such as one from DeepLink.parse, to the navigation Screen to open, or to null
 * when that type has no screen here.
 */
package app.deeplink2

import app.navigation.screens.AddConnectionScreen
import app.navigation.screens.ConversationListScreen
import app.navigation.screens.ConversationScreen
import app.navigation.screens.HelpScreen
import app.navigation.screens.InmateChooserVisitsScreen
import app.navigation.screens.NotificationListScreen
import app.navigation.screens.PaymentMethodsScreen
import app.navigation.screens.SignUp4Screen
import app.navigation.screens.TutorialsScreen
import app.navigation3.Screen

object DeepLinkResolver {

	fun resolve(deepLink: DeepLink): Screen? {
		// MESSAGE_CENTER, SIGNUP and SOCIAL give null; FAQ and SUPPORT share HelpScreen; ADD_FUNDS
		// and MANAGE_FUNDS both open SignUp4Screen and differ only by its boolean argument.
		return when (deepLink.type) {
			DeepLinkType.MESSAGE_CENTER -> null
			DeepLinkType.SCHEDULE_VISIT -> InmateChooserVisitsScreen
			DeepLinkType.ADD_FUNDS -> SignUp4Screen()
			DeepLinkType.ADD_MIVATIA -> AddConnectionScreen
			DeepLinkType.MANAGE_FUNDS -> SignUp4Screen(true)
			DeepLinkType.SIGNUP -> null
			DeepLinkType.TUTORIALS -> TutorialsScreen
			DeepLinkType.CONVERSATION -> parseInmateId(deepLink)
			DeepLinkType.FAQ -> HelpScreen
			DeepLinkType.NOTIFICATION_CENTER -> NotificationListScreen
			DeepLinkType.SOCIAL -> null
			DeepLinkType.SUPPORT -> HelpScreen
			DeepLinkType.MANAGE_PAYMENT_METHODS -> PaymentMethodsScreen
			DeepLinkType.INBOX -> ConversationListScreen
		}
	}

	/**
	 * A conversation link without an inmateId query parameter resolves to null; ?inmateId=7 gives
	 * ConversationScreen("7").
	 */
	private fun parseInmateId(deepLink: DeepLink): ConversationScreen? {
		return deepLink.uri.getQueryParameter("inmateId")
				?.let { ConversationScreen(it) }
	}
}
