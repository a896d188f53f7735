/*
 * Sends Bayeux messages over HTTP to a local gateway and checks both directions. Each test gets
 * its own HttpServer on a free loopback port. Its handler records every posted message and answers
 * each one in the same order, so the assertions can check what was serialized and how
 * ServiceLocator parses the reply into response chunks. A binary batch codec is checked
 * separately, with no server.
 */
package lanvozo

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetSocketAddress
import java.util.Date

class BayeuxBatchTest {

    /**
     * Filled on the server's thread in posting order; read only after send returns.
     */
    private val posted = mutableListOf<JSONObject>()

    /** A Bayeux gateway stand-in: answers a posted batch message by message; "/secret" is refused. */
    private val gateway = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Answers one object per posted message, in order; any channel other than handshake or
        // subscribe has its id and data echoed, so such messages need both.
        createContext("/bayeux") { exchange ->
            val batch = JSONArray(String(exchange.requestBody.readBytes()))
            val answers = JSONArray()
            for (i in 0 until batch.length()) {
                val message = batch.getJSONObject(i).also { posted.add(it) }
                val channel = message.getString("channel")
                answers.put(when (channel) {
                    "/meta/handshake" -> JSONObject("""{"channel":"/meta/handshake","successful":true,"clientId":"c1","version":"1.0",
                        "supportedConnectionTypes":["websocket","long-polling"],"advice":{"reconnect":"retry","interval":0,"timeout":30000}}""")
                    "/meta/subscribe" -> if (message.getJSONArray("subscription").getString(0) == "/secret")
                        // Refusal depends on the first subscription only and is answered with
                        // successful false and an error string.
                        JSONObject("""{"channel":"/meta/subscribe","successful":false,"error":"403::Forbidden","subscription":"/secret"}""")
                    else JSONObject().put("channel", channel).put("successful", true).put("subscription", message.getJSONArray("subscription"))
                    else -> JSONObject().put("channel", channel).put("successful", true).put("id", message.getString("id"))
                        .put("data", message.getJSONObject("data"))
                })
            }
            val bytes = answers.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // The server is started in the initializer, so it is listening before any test method
        // sends.
        start()
    }

    /**
     * Stops at once with no grace delay; JUnit builds a new instance for each test, so each test
     * has its own server and posted list.
     */
    @After
    fun stop() = gateway.stop(0)

    private fun batch(vararg messages: Message) = HttpRequest().apply {
        // gateway.address.port is the port the OS assigned in place of 0.
        setUrl("http://127.0.0.1:${gateway.address.port}/bayeux")
        setTimeout(5000)
        setMessages(arrayOf(*messages))
    }

    @Test
    fun handshakeSubscribeAndPublishGoAsOneBatchAndTheAnswersAreParsed() {
        val handshake = Message("/meta/handshake").apply { setVersion("1.0"); setSupportedConnectionTypes(arrayOf(ConnectionType.LongPolling)) }
        val subscribe = Message("/meta/subscribe").apply { setClientId("c1"); setSubscriptions(arrayOf("/chat")) }
        val publish = Message("/chat").apply { setClientId("c1"); setId("7"); setJson("""{"text":"hi"}""") }
        val answered = mutableListOf<ResponseNotification>()
        val request = batch(handshake, subscribe, publish).apply { setOnResponseReceived { answered.add(it) } }

        // All three messages go out as one JSON array in one POST; further down, the callback
        // fires once with all three answers.
        val response = ServiceLocator.getInstance().send(request)

        assertNull(response.error)
        assertEquals(listOf("/meta/handshake", "/meta/subscribe", "/chat"), posted.map { it.getString("channel") })
        assertEquals("long-polling", posted[0].getJSONArray("supportedConnectionTypes").getString(0))
        assertEquals("/chat", posted[1].getJSONArray("subscription").getString(0))
        // Only subscribe messages carry a subscription field, and publish data is sent as a nested
        // JSON object, not a string.
        assertFalse(posted[2].has("subscription"))
        assertEquals("hi", posted[2].getJSONObject("data").getString("text"))
        val (hello, subscribed, published) = response.chunks.toList()
        assertEquals("c1", hello.clientId)
        // Connection types are mapped back from their wire names to ConnectionType values, in
        // answer order.
        assertArrayEquals(arrayOf(ConnectionType.WebSocket, ConnectionType.LongPolling), hello.supportedConnectionTypes)
        assertEquals("retry", hello.advice.reconnect)
        assertEquals(30000, hello.advice.timeout.value)
        // Here isReadOnly is true for the successful answer; the refused one in the next test has
        // it false.
        assertTrue(subscribed.isReadOnly)
        assertEquals(MetaChannel.Subscribe, subscribed.messageType)
        assertArrayEquals(arrayOf("/chat"), subscribed.subscriptions)
        assertEquals("7", published.id)
        // Compared after reparsing, so key order and spacing in published.string do not matter.
        assertEquals(JSONObject("""{"text":"hi"}""").toString(), JSONObject(published.string).toString())
        assertEquals(3, answered.single().messages.size)
    }

    @Test
    fun aRefusedSubscriptionCarriesItsErrorAndAnUnreachableGatewayComesBackAsAnError() {
        val refused = ServiceLocator.getInstance().send(batch(Message("/meta/subscribe").apply { setSubscriptions(arrayOf("/secret")) }))
        // The refusal still arrives as a chunk, with its error text exposed through key.
        val answer = refused.chunks.single()
        assertFalse(answer.isReadOnly)
        assertEquals("403::Forbidden", answer.key)

        // Nothing is expected to listen on loopback port 1; the failure comes back in error with
        // chunks null, not as a thrown exception.
        val request = batch(Message("/meta/connect")).apply { setUrl("http://127.0.0.1:1/bayeux") }
        val unreachable = ServiceLocator.getInstance().send(request)
        assertNotNull(unreachable.error)
        assertNull(unreachable.chunks)
    }

    @Test
    fun aBinaryBatchEncodesEachFrameAndDecodesBackWhileABadCountGivesNoMessages() {
        val first = Message("/chat").apply { setBytes(byteArrayOf(1, 2, 3)) }
        val second = Message("/other").apply { setId("2"); setBytes(byteArrayOf(9)) }

        val decoded = Message.decodeBatch(Message.encodeBatch(arrayOf(first, second)))

        assertEquals(listOf("/chat", "/other"), decoded.map { it.channel })
        assertArrayEquals(byteArrayOf(1, 2, 3), decoded[0].bytes)
        assertEquals("2", decoded[1].id)
        assertArrayEquals(byteArrayOf(9), decoded[1].bytes)
        // A count the bytes cannot satisfy gives an empty result rather than an exception.
        assertEquals(0, Message.decodeBatch(byteArrayOf(0, 0, 0, 9, 0, 0, 0, 0)).size)
    }
}
