package app.chat

/** The stored body of a notification is its content. */
typealias NotificationBody = NotificationContent
