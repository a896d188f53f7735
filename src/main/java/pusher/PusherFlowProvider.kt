/*
 * Turns a Pusher presence channel into a shared flow of parsed events. The first collector starts
 * the callback flow, which connects the lazily built client, subscribes to the channel and binds
 * the listener. Each incoming message is decoded from JSON and passed to the subclass's parseEvent
 * before being sent downstream. When the last collector leaves, the upstream is cancelled and
 * awaitClose unsubscribes and disconnects. Subclasses supply the channel name, authorization URL,
 * key and, optionally, a host.
 */
package pusher

import app.cookie.CookieHelper
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PresenceChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.User
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange
import com.pusher.client.util.HttpChannelAuthorizer
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import okhttp3.HttpUrl
import org.json.JSONObject
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

/**
 * Shares the events of a Pusher channel as a flow while it has collectors.
 */
abstract class PusherFlowProvider<Event>(dispatchers: Dispatchers, private val accessCookieHelper: CookieHelper) : Flow<Event> {

    private companion object {
        private val connectTimeout = 10.seconds
        private val activityTimeout = 10.seconds
    }

    /**
     * SupervisorJob keeps a failure in one child from cancelling the whole scope; the sharing work
     * runs on the io dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)
    protected abstract val channelName: String
    protected abstract val user: HttpUrl
    protected abstract val apiKey: String
    protected abstract fun parseEvent(type: String, payload: String?): Event

    /**
     * The channel server to connect to; null keeps the client's default host.
     */
    protected open val host: HttpUrl? get() = null

    /**
     * Shared with WhileSubscribed and no replay, so events arriving while nobody collects are not
     * kept, and a late collector sees only later ones.
     */
    private val events: SharedFlow<Event> = callbackFlow<Event> {
        Timber.tag("Pusher").d("Connecting...")
        pusher.connect(listener)

        val eventListener = createEventListener(channel = this)
        val channel: PresenceChannel = pusher.subscribePresence(channelName, eventListener)

        Timber.tag("Pusher").d("Binding channel...")

        // Events named new_notification are delivered to the same listener's onEvent.
        channel.bind("new_notification", eventListener)

        // Runs when sharing stops; with no stop delay that is as soon as the last subscriber
        // leaves.
        awaitClose {
            Timber.tag("Pusher").d("Finishing collecting events")
            pusher.unsubscribe(channelName)
            pusher.disconnect()
        }
    }.shareIn(scope, SharingStarted.WhileSubscribed())

    /**
     * Built once, when the flow first starts, and reused across later connect and disconnect
     * cycles, so the auth headers are filled only at that moment.
     */
    private val pusher: Pusher by lazy {
        val authorizer = HttpChannelAuthorizer(user.toString()).apply {
            setHeaders(LinkedHashMap<String, String>().apply {
                accessCookieHelper.onHeaders(this)
            })
        }

        val options = PusherOptions().apply {
            setChannelAuthorizer(authorizer)
            // Both durations are 10 seconds, so each timeout is set to 10000 ms.
            setActivityTimeout(connectTimeout.inWholeMilliseconds)
            setPongTimeout(PusherFlowProvider.activityTimeout.inWholeMilliseconds)
            // Applied only when a host is given. One port serves plain and TLS sockets, and TLS
            // follows the scheme; for example, an https URL without an explicit port sets TLS and
            // both ports to 443.
            this@PusherFlowProvider.host?.let { url ->
                setHost(url.host)
                setWsPort(url.port)
                setWssPort(url.port)
                setUseTLS(url.isHttps)
            }
        }

        Pusher(apiKey, options)
    }

    private val listener = PusherConnectionListener()

    private fun createEventListener(channel: ProducerScope<Event>) = object : PresenceChannelEventListener {
        override fun onUsersInformationReceived(channelName: String, users: Set<User>) {
            Timber.tag("Pusher").d("Pusher users data delivered from channel: $channelName")
        }

        override fun onEvent(event: PusherEvent) {
            // The data must be a JSON object with a string message, otherwise the getString call
            // throws.
            val json = JSONObject(event.data)
            val eventType = json.getString("message")
            Timber.tag("Pusher").d("Pusher event: $eventType, json: $json")
            // isNull is true for a missing key as well as a JSON null, so {"message":"x"} yields
            // parseEvent("x", null).
            val value = if (json.isNull("value")) null else json.getString("value")
            // trySend does not suspend the Pusher callback; a send the channel rejects is dropped.
            channel.trySend(parseEvent(eventType, value))
        }

        override fun userSubscribed(channelName: String, user: User) {
            Timber.tag("Pusher").d("Pusher user $user subscribed to: $channelName")
        }

        override fun userUnsubscribed(channelName: String, user: User) {
            Timber.tag("Pusher").d("Pusher user $user unsubscribed from: $channelName")
        }

        override fun onSubscriptionSucceeded(channelName: String) {
            // Throws inside the Pusher callback, not through the flow, if the server confirms a
            // different channel.
            check(channelName == this@PusherFlowProvider.channelName) { "Pusher join to wrong channel. Should be ${this@PusherFlowProvider.channelName} but is $channelName" }
            Timber.tag("Pusher").d("Pusher subscribed to: $channelName")
        }

        override fun onAuthenticationFailure(message: String, e: java.lang.Exception) {
            Timber.tag("Pusher").d("Pusher auth error: $message")
        }
    }

    private class PusherConnectionListener : ConnectionEventListener {
        override fun onConnectionStateChange(change: ConnectionStateChange) {
            Timber.tag("Pusher").d("Pusher connection state changed from: ${change.previousState} to: ${change.currentState}")
        }

        override fun onError(message: String, code: String?, e: java.lang.Exception?) {
            Timber.tag("Pusher").e(e, "Pusher connection state error: $message, Code: $code")
        }
    }

    /**
     * Every collector joins the one shared upstream, so all collectors share a single connection.
     */
    override suspend fun collect(collector: FlowCollector<Event>) {
        events.collect(collector)
    }
}
