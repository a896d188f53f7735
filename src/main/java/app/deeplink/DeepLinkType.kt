/*
 * Every kind of link the app builds or parses, and each needs a slug in DeepLinkBuilder.
 */
package app.deeplink

enum class DeepLinkType {
  SIGNUP,
  ADD_FUNDS,
  ADD_FUNDS_INTERNAL,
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
