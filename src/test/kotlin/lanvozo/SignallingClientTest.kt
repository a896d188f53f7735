/*
 * Drives SignallingClient against an in-process MediaGateway served over HTTP. Each test connects
 * clients with a token from gateway.grant and waits until the gateway has pushed their
 * subscriptions. It then checks message delivery, a forced disconnect, network retries or a
 * refused connect. Handlers run on client threads, so results are gathered in thread-safe lists
 * and polled with waitFor.
 */
package lanvozo

import com.sun.net.httpserver.HttpServer
import gateway.MediaGateway
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** The SDK's signalling client against the media gateway stand-in. */
class SignallingClientTest {

    private val gateway = MediaGateway()
    private fun serve(port: Int) = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        // A cached pool lets long polls from several clients stay open at once without blocking
        // each other.
        executor = Executors.newCachedThreadPool()
        createContext("/gateway") { gateway.serve(it) }
        start()
    }
    /**
     * A var because one test stops the server and serves again on the same port; url stays valid
     * because the port is kept.
     */
    private var server = serve(0)
    private val url = "http://127.0.0.1:${server.address.port}/gateway"

    @After
    fun stop() {
        // runCatching keeps the cleanup from failing the test, whatever state the server was left
        // in.
        runCatching { server.stop(0) }
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls every 20 ms for up to 10 seconds; once the deadline passes, check throws
        // IllegalStateException with "timed out".
        val until = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            Thread.sleep(20)
        }
    }

    private class Joined(val client: SignallingClient) {
        /**
         * CopyOnWriteArrayList, because handlers append from client threads while the test thread
         * reads.
         */
        val subscriptions = CopyOnWriteArrayList<String>()
        val received = CopyOnWriteArrayList<JSONObject>()
        val failures = CopyOnWriteArrayList<Exception>()
    }

    private fun connect(token: String, tag: String) = Joined(SignallingClient(url, null)).apply {
        // The subscribe handler is added before connect so that subscriptions pushed during the
        // handshake are not missed. Each subscription's handler then stores incoming messages as
        // JSON.
        client.addOnServerSubscribe { subscribed ->
            subscriptions.addAll(subscribed.subscriptions)
            subscribed.setHandler { received.add(JSONObject(it.json)) }
        }
        client.connect(ConnectionEvents().apply {
            // Extension values are serialized JSON strings, so the raw token and tag are quoted
            // first.
            setExtensionValue("token", JsonUtil.serializeString(token), false)
            setExtensionValue("userId", JsonUtil.serializeString(tag), false)
            setExtensionValue("tag", JsonUtil.serializeString(tag), false)
            setConnectHandler { failures.add(it.exception) }
        })
    }

    @Test
    fun aMessageOneClientPublishesReachesTheOther() {
        val visitor = connect(gateway.grant("v", "call-1"), "visitor")
        val inmate = connect(gateway.grant("i", "call-1"), "inmate")
        waitFor { visitor.subscriptions.isNotEmpty() && inmate.subscriptions.isNotEmpty() }

        var answered = false
        visitor.client.subscribe(ChannelInfo().apply {
            setChannelId("/call-1")
            setJson("""{"text":"hello"}""")
            setSecondaryHandler { answered = true }
        })
        // Waits for both the publish acknowledgement and the delivery, which arrive on different
        // threads.
        waitFor { answered && inmate.received.any { it.getString("event") == "message" } }
        val message = inmate.received.first { it.getString("event") == "message" }
        assertEquals("visitor", message.getJSONObject("client").getString("tag"))
        // The body is itself a JSON string, so it is parsed a second time.
        assertEquals("hello", JSONObject(message.getString("body")).getString("text"))
    }

    @Test
    fun aPollThatFailsOnTheNetworkIsRetriedWhileOneTheGatewayRefusesEndsTheSession() {
        val forgotten = connect(gateway.grant("v", "call-1"), "visitor")
        val unreachable = connect(gateway.grant("i", "call-1"), "inmate")
        waitFor { forgotten.subscriptions.isNotEmpty() && unreachable.subscriptions.isNotEmpty() }

        // After leave the gateway no longer knows the session. The next poll is refused with 402,
        // and the client disconnects rather than retrying.
        gateway.leave(forgotten.client.sessionId)
        waitFor { forgotten.client.getConnectionState() == ConnectionStatus.Disconnected }
        assertEquals("402::Unknown client", forgotten.client.lastException.message)

        // Past the gateway's poll window the polls fail on the closed port and are retried; once the
        // gateway is back on the same port, a retried poll brings what it has.
        val port = server.address.port
        server.stop(0)
        // Six seconds keeps the server down past the poll window, so polls fail on the closed
        // port.
        Thread.sleep(6000)
        // Reusing the same port lets the retried polls reach the new server at the unchanged url.
        server = serve(port)
        gateway.join("call-1", "o", "officer")
        waitFor { unreachable.received.any { it.getJSONObject("client").getString("tag") == "officer" } }
        // HandlerHolder is passed as constructed here, with nothing set on it.
        unreachable.client.disconnect(HandlerHolder())
        waitFor { unreachable.client.getConnectionState() == ConnectionStatus.Disconnected }
    }

    @Test
    fun aRefusedConnectFailsWithTheGatewaysErrorAndHoldsBackWhatWasQueued() {
        val stranger = Joined(SignallingClient(url, null))
        // Subscribing before connect only queues the request; the refused connect must keep it
        // from reaching the gateway, as the last check shows.
        stranger.client.subscribe(ChannelInfo().apply {
            setChannelId("/call-1")
            setJson("{}")
        })
        stranger.client.connect(ConnectionEvents().apply {
            setExtensionValue("token", JsonUtil.serializeString("forged"), false)
            setConnectHandler { stranger.failures.add(it.exception) }
        })
        waitFor { stranger.failures.isNotEmpty() }
        // The exception message carries the gateway's error code and text.
        assertEquals("401::Unknown token", stranger.failures.single().message)
        assertEquals(ConnectionStatus.Disconnected, stranger.client.getConnectionState())
        assertTrue(gateway.clients("call-1").isEmpty())
    }
}
