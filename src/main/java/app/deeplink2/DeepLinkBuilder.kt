package app.deeplink2

import android.net.Uri

object DeepLinkBuilder {

	fun build(linkType: DeepLinkType, params: Map<String, String> = emptyMap()): Uri {
		// The when has no else, so a new DeepLinkType fails to compile until it gets a segment
		// here.
		val host = when (linkType) {
			DeepLinkType.SIGNUP -> "signup"
			DeepLinkType.ADD_FUNDS -> "add-funds"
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

		val query = if (params.isNotEmpty()) {
			params.entries.joinToString(separator = "&", prefix = "?") {
				"${it.key}=${it.value}"
			}
		} else {
			""
		}

		return Uri.parse("visitapp://visitor/$host$query")
	}
}
