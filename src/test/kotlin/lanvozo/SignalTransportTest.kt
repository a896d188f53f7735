/*
 * Runs the HTTP and WebSocket signalling transports against local servers on ephemeral ports. The
 * HTTP server records each request and answers with a fixed status, content type and body, gzipped
 * if asked. The WebSocket server echoes each message with a success flag added. The tests check
 * request bodies, decoding of gzip and binary answers, completion callbacks, and how a WebSocket
 * client reports a failed open.
 */
package lanvozo

import com.sun.net.httpserver.HttpServer
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream

class SignalTransportTest {

    /**
     * Every request gets a 5000 ms timeout, and a null body is passed straight to setBodyString.
     */
    private fun request(url: String, body: String? = null) = HttpTransportRequest().apply { setUrl(url); setTimeout(5000); setBodyString(body) }

    /** A gateway stand-in over HTTP: answers each path with the given status, content type and (gzip) body. */
    private fun httpGateway(status: Int, type: String, answer: ByteArray, gzip: Boolean, received: MutableList<String>) =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Each exchange records its method and body first, so a test can assert exactly what
            // was sent.
            createContext("/") { exchange ->
                received.add(exchange.requestMethod + " " + String(exchange.requestBody.readBytes()))
                // When gzip is set, the answer is compressed here and marked with
                // Content-Encoding, which leaves decompression to the transport.
                val bytes = if (gzip) ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(answer) } }.toByteArray() else answer
                exchange.responseHeaders.add("Content-Type", type)
                if (gzip) exchange.responseHeaders.add("Content-Encoding", "gzip")
                // The length must be the size of the bytes actually sent, whether compressed or
                // not.
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }

    @Test
    fun httpTransportPostsTheMessagesAndDecodesTheGzippedAnswer() {
        val received = mutableListOf<String>()
        val server = httpGateway(200, "application/json", """[{"channel":"/meta/connect","successful":true}]""".toByteArray(), true, received)
        try {
            val completed = mutableListOf<ErrorArgs>()
            val request = request("http://127.0.0.1:${server.address.port}/sync", """[{"channel":"/meta/connect"}]""")
            request.setCompletedHandler { completed.add(it) }
            // executeDecoded returns only after the answer is read, so received and completed can
            // be checked straight away.
            val response = HttpTransport().executeDecoded(request)
            assertEquals(listOf("""POST [{"channel":"/meta/connect"}]"""), received)
            assertEquals(200, response.statusCode)
            assertEquals("""[{"channel":"/meta/connect","successful":true}]""", response.bodyString)
            // The completion callback gets the same request object that was sent.
            assertSame(request, completed.single().request)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun anErrorStatusKeepsItsBodyAndBinaryAnswersStayUndecoded() {
        val server = httpGateway(503, "application/octet-stream", byteArrayOf(1, 2, 3), false, mutableListOf())
        try {
            val done = CountDownLatch(1)
            var response: HttpTransportResponse? = null
            // The callback runs off the test thread, and the latch orders its write of response
            // before the reads below. If the wait times out, response stays null and the !! fails
            // the test.
            HttpTransport().executeDecodedAsync(request("http://127.0.0.1:${server.address.port}/sync", "[]")) { response = it; done.countDown() }
            done.await(10, TimeUnit.SECONDS)
            assertEquals(503, response!!.statusCode)
            assertArrayEquals(byteArrayOf(1, 2, 3), response!!.body)
            // An octet-stream answer keeps its raw bytes and gets no string body, even with a 503
            // status.
            assertNull(response!!.bodyString)
        } finally {
            server.stop(0)
        }
    }

    /** A gateway stand-in over WebSocket: answers each message acknowledged. */
    private class WsGateway : WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
        val started = CountDownLatch(1)
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {}
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {}
        /**
         * Rewrites each closing "} as ,"successful":true}, so only a message whose last value is a
         * string gets the flag.
         */
        override fun onMessage(conn: WebSocket, message: String) { conn.send(message.replace("\"}", "\",\"successful\":true}")) }
        override fun onError(conn: WebSocket?, ex: Exception) {}
        /**
         * Counts down once the server is bound, so the test does not connect before the server
         * listens.
         */
        override fun onStart() { started.countDown() }
    }

    @Test
    fun theRegistrysWebSocketClientSendsAMessageAndReadsItsAnswer() {
        val gateway = WsGateway().apply { start(); started.await(10, TimeUnit.SECONDS) }
        try {
            val client = FactoryRegistry.getOrCreate("http://127.0.0.1:${gateway.port}/websync")
            // The http URL becomes a ws URL with the same host, port and path.
            assertEquals("ws://127.0.0.1:${gateway.port}/websync", client.url)
            val opened = mutableListOf<ConnectFailedEvent>()
            client.setOnOpen { opened.add(it) }
            client.connect()
            // The open attempt has finished by the time connect returns, since exactly one event
            // is recorded at once.
            assertNull(opened.single().exception)
            val answer = client.send(request(client.url, """{"type":"register"}"""))
            assertEquals("""{"type":"register","successful":true}""", answer.bodyString)
        } finally {
            gateway.stop(1000)
        }
    }

    @Test
    fun aWebSocketThatCannotOpenReportsItAndSendsNothing() {
        // The port is free once the socket is closed, so nothing listens there and the open fails.
        val port = java.net.ServerSocket(0).use { it.localPort }
        val client = FactoryRegistry.getOrCreate("https://127.0.0.1:$port/websync")
        val opened = mutableListOf<ConnectFailedEvent>()
        client.setOnOpen { opened.add(it) }
        client.connect()
        assertNotNull(opened.single().exception)
        // With no answer from any server, the failure carries status code 0.
        assertEquals(0, opened.single().statusCode)
        // Sending on a client that never opened returns a response holding an exception instead of
        // throwing.
        assertNotNull(client.send(request(client.url, "{}")).exception)
    }
}
