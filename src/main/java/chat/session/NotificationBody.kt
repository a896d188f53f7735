package chat.session

/** A notification kept in the session's cache is the notification's content. */
typealias NotificationBody = app.chat.NotificationContent
