/*
 * Receives Firebase Cloud Messaging callbacks and routes them. Each new device token goes to the
 * injected token listeners. Each incoming message is logged and then offered to the injected
 * message consumers in priority order. If no consumer claims it, PushFactory adapts its data and
 * the resulting Event goes out through PushEmitter. Both the consumer set and the listener set are
 * fetched through their Providers at each callback.
 */
package com.tallafen.visitor.push.service.firebase

import com.google.firebase.messaging.RemoteMessage
import consumers.MessageConsumer
import app.events.Event
import app.push.bridge.PushTokenListener
import javax.inject.Inject
import javax.inject.Provider
import firebase.components.PushEmitter
import firebase.components.PushFactory
import timber.log.Timber

class PushNotificationsService : InjectedFirebaseMessagingService() {
    @Inject
    lateinit var messageConsumers: Provider<@JvmSuppressWildcards Set<MessageConsumer>>

    @Inject
    lateinit var pushFactory: PushFactory

    @Inject
    lateinit var pushEmitter: PushEmitter

    @Inject
    lateinit var tokenListeners: Provider<@JvmSuppressWildcards Set<PushTokenListener>>

    /** Each new token of this device goes to every token listener. */
    override fun onNewToken(token: String) {
        tokenListeners.get().forEach { it.onTokenReceived(token) }
    }

    override fun onMessageReceived(pushMessage: RemoteMessage) {
        logMessage(pushMessage)

        // do nothing if handled already
        if (isHandledByConsumers(pushMessage)) return

        val rawData = pushMessage.data
        // A null result means the data was not adapted and nothing is emitted; of a non-null pair
        // only the second element, the Event, is used.
        val pair = pushFactory.adapt(rawData)
        if (pair != null) {
            emit(pair.second)
        }
    }

    /**
     * any stops at the first consumer whose handles() returns true, so consumers later in the
     * sorted order are never asked about that message.
     */
    private fun isHandledByConsumers(message: RemoteMessage) = getSortedConsumers().any { it.handles(message) }

    private fun emit(event: Event) = pushEmitter.emit(event)

    private fun getSortedConsumers(): List<MessageConsumer> {
        val consumers = messageConsumers.get()
        // With priorities 3, 0, -1 and -5 the sort gives -5, -1, 0, 3 and the result is 0, 3, -1,
        // -5: zero is asked first and the most negative last.
        val sortedConsumers = consumers.sortedWith(PriorityComparator())

        // non-negative priorities in ascending order, followed by negative ones in descending order
        return sortedConsumers.filter { it.priority() >= 0 } + sortedConsumers.filter { it.priority() < 0 }.reversed()
    }

    private fun logMessage(message: RemoteMessage) {
        Timber.tag("PushService")
            .v(
                "Push from: ${message.from} " +
                    "with ID: ${message.messageId}. " +
                    "Notification: ${message.notification}. " +
                    "Data: ${message.data}",
            )
    }

    private class PriorityComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T) =
            compareValues((a as MessageConsumer).priority(), (b as MessageConsumer).priority())
    }

    companion object
}
