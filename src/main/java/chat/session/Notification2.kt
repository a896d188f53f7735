package chat.session

/** A notification kept in the session's cache is the notification's content. */
typealias Notification2 = app.chat.NotificationContent
