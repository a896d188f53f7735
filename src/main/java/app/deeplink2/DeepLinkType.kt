/*
 * Link categories, each with one path segment in DeepLink.parse and DeepLinkBuilder.
 */
package app.deeplink2

enum class DeepLinkType {
	SIGNUP,
	ADD_FUNDS,
	ADD_MIVATIA,
	FAQ,
	MESSAGE_CENTER,
	NOTIFICATION_CENTER,
	SOCIAL,
	SUPPORT,
	TUTORIALS,
	SCHEDULE_VISIT,
	CONVERSATION,
	MANAGE_PAYMENT_METHODS,
	MANAGE_FUNDS,
	INBOX
}
