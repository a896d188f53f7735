/*
 * Runs PusherFlowProvider end to end against a local ChannelServer and a local HTTP endpoint that
 * signs presence subscriptions. Collecting the flow makes the provider connect, ask the auth URL
 * to sign its socket id and channel, and subscribe; an event triggered on that channel then leaves
 * the flow through parseEvent. Both servers belong to the test instance and are stopped after each
 * test.
 */
package pusher

import app.cookie.CookieHelper
import channels.ChannelServer
import com.sun.net.httpserver.HttpServer
import coroutines.dispatchers.Dispatchers
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlinx.coroutines.Dispatchers as CoroutineDispatchers

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PusherFlowProviderTest {

    private val key = "test-key"
    private val secret = "test-secret"
    /**
     * Port 0 picks a free port; key and secret must be the ones the auth endpoint signs with, and
     * key is also the provider's apiKey.
     */
    private val channels = ChannelServer(0, key, secret).startAndWait()

    /** The backend's pusher-auth endpoint: signs the socket's presence subscription. */
    private val auth = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // The body is form-encoded, so it is split on & and = and each value URL-decoded to get
        // socket_id and channel_name.
        createContext("/app/visitor/pusher-auth") { exchange ->
            val form = exchange.requestBody.readBytes().decodeToString().split("&").associate {
                val (name, value) = it.split("=")
                name to URLDecoder.decode(value, "UTF-8")
            }
            // The signature is computed over this text, so the channel_data returned must be
            // exactly the text signed.
            val channelData = """{"user_id":"42"}"""
            val body = JSONObject()
                .put("auth", ChannelServer.sign(key, secret, form["socket_id"], form["channel_name"], channelData))
                .put("channel_data", channelData)
                .toString().toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    private val channel = object : PusherFlowProvider<String>(
        Dispatchers(CoroutineDispatchers.Default, CoroutineDispatchers.IO, CoroutineDispatchers.Default, CoroutineDispatchers.Unconfined),
        object : CookieHelper {
            override fun onHeaders(headerMap: MutableMap<String, String>) = Unit
            override fun clearCookies() = Unit
            override fun hasCookies() = false
        },
    ) {
        override val channelName = "presence-visitor_42"
        override val user: HttpUrl = "http://127.0.0.1:${auth.address.port}/app/visitor/pusher-auth".toHttpUrl()
        override val apiKey = key
        override val host: HttpUrl = "http://127.0.0.1:${channels.port}".toHttpUrl()
        // Joins type and payload so that one string shows both.
        override fun parseEvent(type: String, payload: String?) = "$type:$payload"
    }

    @After
    fun stop() {
        channels.stop()
        auth.stop(0)
    }

    @Test
    fun eventOnThePresenceChannelReachesTheCollector() = runBlocking {
        withTimeout(20_000) {
            val event = async { channel.first() }
            // An event triggered before the subscription reaches the server would have no
            // subscriber, so this polls first; withTimeout bounds the loop.
            while (channels.subscriberCount("presence-visitor_42") == 0) delay(50)

            channels.trigger("presence-visitor_42", "new_notification", """{"message":"new_call","value":"{\"id\":\"7\"}"}""")

            // The event's message became the type and its value the payload: new_call and
            // {"id":"7"}.
            assertEquals("""new_call:{"id":"7"}""", event.await())
        }
    }
}
