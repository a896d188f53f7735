package consumers

import com.google.firebase.messaging.RemoteMessage

/**
 * Claims a push before it is adapted into an event; see PushNotificationsService for the order in
 * which consumers are asked.
 */
interface MessageConsumer {
    fun handles(message: RemoteMessage): Boolean

    fun priority(): Int
}
