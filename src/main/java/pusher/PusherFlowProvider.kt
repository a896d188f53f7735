package pusher

import app.cookie.AccessCookieHelper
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
import org.json.JSONObject
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

/**
 * Shares the events of a Pusher channel as a flow while it has collectors.
 */
abstract class PusherFlowProvider<Event>(dispatchers: Dispatchers, private val accessCookieHelper: AccessCookieHelper) : Flow<Event> {

    private companion object {
        private val connectTimeout = 10.seconds
        private val activityTimeout = 10.seconds
    }

    /**
     * SupervisorJob keeps one failing child from cancelling the scope; work runs on the io
     * dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)
    protected abstract val channelName: String
    protected abstract val user: Ih.v_2
    protected abstract val apiKey: String
    protected abstract fun parseEvent(type: String, payload: String?): Event

    /**
     * Connects when the first collector arrives. WhileSubscribed with no timeout stops as soon as
     * the last one leaves, running awaitClose to unsubscribe and disconnect; a later collector
     * reconnects.
     */
    private val events: SharedFlow<Event> = callbackFlow<Event> {
        Timber.tag("Pusher").a("Connecting...")
        pusher.c(listener)

        val eventListener = createEventListener(channel = this)
        val channel: yd.a_2 = pusher.f(channelName, eventListener)

        Timber.tag("Pusher").a("Binding channel...")

        channel.a("new_notification", eventListener)

        awaitClose {
            Timber.tag("Pusher").a("Finishing collecting events")
            pusher.h(channelName)
            pusher.d()
        }
    }.shareIn(scope, SharingStarted.WhileSubscribed())

    /**
     * Built lazily on the first connect, so the cookie map is filled once and reused on every
     * reconnect.
     */
    private val pusher: xd.e_2 by lazy {
        val authorizer = Fd.e_2(user.toString()).apply {
            f(LinkedHashMap<String, String>().apply {
                accessCookieHelper.addCookies(this)
            })
        }

        val options = xd.f_2().apply {
            k(authorizer)
            // Both timeouts are 10 seconds, passed as 10000 ms.
            j(connectTimeout.inWholeMilliseconds)
            m(activityTimeout.inWholeMilliseconds)
        }

        xd.e_2(apiKey, options)
    }

    private val listener = PusherConnectionListener()

    private fun createEventListener(channel: ProducerScope<Event>) = object : yd.e_2 {
        override fun b(channelName: String, users: Set<yd.i_2>) {
            Timber.tag("Pusher").a("Pusher users data delivered from channel: $channelName")
        }

        override fun c(event: yd.g_2) {
            val json = JSONObject(event.c())
            val eventType = json.getString("message")
            Timber.tag("Pusher").a("Pusher event: $eventType, json: $json")
            // A missing or JSON-null "value" gives a null payload. getString throws if "message"
            // is absent.
            val value = if (json.isNull("value")) null else json.getString("value")
            // trySend never blocks the callback; the event is dropped if the buffer is full or the
            // channel closed.
            channel.trySend(parseEvent(eventType, value))
        }

        override fun d(channelName: String, user: yd.i_2) {
            Timber.tag("Pusher").a("Pusher user $user subscribed to: $channelName")
        }

        override fun e(channelName: String, user: yd.i_2) {
            Timber.tag("Pusher").a("Pusher user $user unsubscribed from: $channelName")
        }

        override fun f(channelName: String) {
            // Throws IllegalStateException if the subscription is confirmed for any other channel.
            check(channelName == this@PusherFlowProvider.channelName) { "Pusher join to wrong channel. Should be ${this@PusherFlowProvider.channelName} but is $channelName" }
            Timber.tag("Pusher").a("Pusher subscribed to: $channelName")
        }

        override fun g(message: String, e: java.lang.Exception) {
            Timber.tag("Pusher").a("Pusher auth error: $message")
        }
    }

    private class PusherConnectionListener : Ad.b_2 {
        override fun a(change: Ad.d_2) {
            Timber.tag("Pusher").a("Pusher connection state changed from: ${change.b()} to: ${change.a()}")
        }

        override fun b(message: String, code: String?, e: java.lang.Exception?) {
            Timber.tag("Pusher").f(e, "Pusher connection state error: $message, Code: $code")
        }
    }

    /**
     * Every collector shares the one upstream connection through events.
     */
    override suspend fun collect(collector: FlowCollector<Event>) {
        events.collect(collector)
    }
}
