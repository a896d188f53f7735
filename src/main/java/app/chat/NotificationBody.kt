package app.chat

/** The stored body of a notification is its content. */
typealias NotificationBody = NotificationContent

/** The chat's notification rows are notifications. */
typealias Notification = Notification2
