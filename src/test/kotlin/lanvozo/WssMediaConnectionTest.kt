/*
 * Runs WssMediaConnection against a local WebSocket server that either echoes binary frames or
 * drops the socket on the first one. Connections are shared by key: two connect calls with the
 * same key get one socket and one handshake, and that socket closes only after close has been
 * called for each session id. Frames are KeyFrameRequestMessage packets, decoded again with
 * MessageDecoder to check the echo. A dropped socket is reported to error listeners, later sends
 * report the connection as down, and the next open waits out a delay counted from the drop.
 */
package lanvozo

import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class WssMediaConnectionTest {

    /** A media server stand-in: echoes each binary frame (or drops the socket on it), and records the tokens it is opened with. */
    private class MediaServer(val drop: Boolean) : WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
        /**
         * Counted down in onStart; server() waits on it so that tests connect only once the port
         * is bound.
         */
        val started = CountDownLatch(1)
        val closed = CountDownLatch(1)
        val tokens = CopyOnWriteArrayList<String>()
        /**
         * Records the access_token handshake field once per opened socket, so its size counts
         * sockets.
         */
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) { tokens.add(handshake.getFieldValue("access_token")) }
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) { closed.countDown() }
        override fun onMessage(conn: WebSocket, message: String) {}
        /**
         * With drop set, the first binary frame gets a close with code 1011 instead of an echo,
         * which the client sees as a close by the server.
         */
        override fun onMessage(conn: WebSocket, message: ByteBuffer) { if (drop) conn.close(1011) else conn.send(message) }
        override fun onError(conn: WebSocket?, ex: Exception) {}
        override fun onStart() { started.countDown() }
    }

    private fun server(drop: Boolean = false) = MediaServer(drop).apply { start(); started.await(10, TimeUnit.SECONDS) }

    private fun request(url: String, session: String) = PendingRequest2().apply { setUrl(url); setAccessToken("token-1"); setSessionId(session) }

    private fun frame() = KeyFrameRequestMessage(7).packet.toByteArray()

    @Test
    fun clientsOfOneKeyShareOneSocketThatClosesWithTheLastOfThem() {
        val server = server()
        try {
            val url = "http://127.0.0.1:${server.port}/media"
            // Both calls name the key "shared" before either has connected, so the second must
            // join the first's open rather than start another socket.
            val first = WssMediaConnection.connect("gw", "app", "channel", "shared", request(url, "a"))
            val second = WssMediaConnection.connect("gw", "app", "channel", "shared", request(url, "b"))
            val connection = first.getResultWithTimeout(15000)
            assertSame(connection, second.getResultWithTimeout(15000))
            // Two clients, but the server saw exactly one handshake.
            assertEquals(listOf("token-1"), server.tokens)

            val received = LinkedBlockingQueue<DataMessage>()
            connection.addMessageListener { received.add(it) }
            connection.sendBytes(frame())
            assertEquals(7, (MessageDecoder().decode(received.poll(10, TimeUnit.SECONDS)!!.data) as KeyFrameRequestMessage).senderId)

            // Closing session a leaves b attached, so the next send still reaches the server and
            // comes back.
            connection.close("a").getResultWithTimeout(5000)
            connection.sendBytes(frame())
            assertTrue(received.poll(10, TimeUnit.SECONDS) != null)
            connection.close("b").getResultWithTimeout(5000)
            // Only once b has closed too does the server see the socket close.
            assertTrue(server.closed.await(10, TimeUnit.SECONDS))
        } finally {
            server.stop(1000)
        }
    }

    @Test
    fun aDroppedSocketIsReportedAndDelaysTheNextOpenWhichMayFail() {
        val server = server(drop = true)
        try {
            val connection = WssMediaConnection.connect("gw", "app", "channel", "dropped", request("ws://127.0.0.1:${server.port}/media", "c")).getResultWithTimeout(15000)
            val errors = LinkedBlockingQueue<Exception>()
            connection.addErrorListener { errors.add(it) }
            connection.sendBytes(frame())
            assertTrue(errors.poll(10, TimeUnit.SECONDS)!!.message!!.contains("closed by the server"))
            // Time of the drop as the test saw it; the later open is measured from here.
            val dropped = System.currentTimeMillis()
            connection.sendBytes(frame())
            // A send does not reopen the dropped socket; it is reported as down instead.
            assertEquals("WebSocket connection to the WebSocket Media Server is down.", errors.poll(10, TimeUnit.SECONDS)!!.message)

            // Binds a free port and releases it at once, so nothing listens there and the open is
            // refused.
            val port = ServerSocket(0).use { it.localPort }
            val refused = WssMediaConnection.connect("gw", "app", "channel", "refused", request("ws://127.0.0.1:$port/media", "d"))
            val error = assertThrows(RuntimeException::class.java) { refused.getResultWithTimeout(15000) }
            assertTrue(error.cause!!.message!!.contains("Failed to connect to the WebSocket Media Server"))
            // The refused open fails no sooner than 4000 ms after the drop: a failure at drop plus
            // 4100 ms passes, one at drop plus 3000 ms does not.
            assertTrue(System.currentTimeMillis() - dropped >= 4000)
        } finally {
            server.stop(1000)
        }
    }

    @Test
    fun clientsOfTwoKeysConnectAtOnceAndASendOnAClosedOneIsReported() {
        val server = server()
        try {
            val url = "http://127.0.0.1:${server.port}/media"
            // The nanosecond suffix keeps both keys unique in the process, so no socket opened
            // earlier under the same key can be handed back.
            val run = System.nanoTime()
            val one = WssMediaConnection.connect("gw", "app", "channel", "one$run", request(url, "e"))
            val other = WssMediaConnection.connect("gw", "app", "channel", "other$run", request(url, "f"))
            val connection = one.getResultWithTimeout(15000)
            val second = other.getResultWithTimeout(15000)
            assertNotNull(second)
            // Different keys give different sockets, both opened at the same time.
            assertNotSame(connection, second)

            val errors = LinkedBlockingQueue<Exception>()
            connection.addErrorListener { errors.add(it) }
            // e is the only session on this socket, so closing it takes the socket down and the
            // send after it is reported, not silently dropped.
            connection.close("e").getResultWithTimeout(5000)
            connection.sendBytes(frame())
            assertEquals("WebSocket connection to the WebSocket Media Server is down.", errors.poll(10, TimeUnit.SECONDS)!!.message)
        } finally {
            server.stop(1000)
        }
    }
}
