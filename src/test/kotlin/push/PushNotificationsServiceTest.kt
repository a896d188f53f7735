/*
 * Feeds RemoteMessages built from string pairs into PushNotificationsService and checks which
 * Event, if any, reaches the push listener. The service's three injected fields are filled from
 * PushModule's provider functions, with Gson-based adapters and a crash reporter that only records
 * messages, so the real routing from messageType to event is exercised. received and reported hold
 * the results; JUnit builds a new test instance per test, so each test starts with both empty.
 */
package push

import android.os.Bundle
import app.call.CallProtocol
import app.events.Event
import androidx.test.core.app.ApplicationProvider
import app.push.bridge.PushMessageListener
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import java.math.BigDecimal
import com.tallafen.visitor.push.service.firebase.PushNotificationsService
import crash.CrashReporter
import firebase.components.PushModule
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushNotificationsServiceTest {

    private val received = mutableListOf<Event>()
    private val reported = mutableListOf<String>()

    /**
     * Each Provider lambda builds its dependency only when the service calls get on it.
     */
    private val service = PushNotificationsService().apply {
        val crash = object : CrashReporter {
            override fun recordException(message: String, exception: Throwable) {
                reported += message
            }
        }
        val listener = object : PushMessageListener {
            override fun onPushReceived(event: Event) {
                received += event
            }
        }
        messageConsumers = Provider { PushModule.provideMessagingTopics(ApplicationProvider.getApplicationContext()) }
        pushFactory = PushModule.providePushFactory(Provider { PushModule.providePushAdapters(Gson(), crash) }, crash)
        pushEmitter = PushModule.providePushEmitter(Provider { setOf(listener) })
    }

    /**
     * Every value goes in as a string, as FCM data payloads carry only strings; RemoteMessage
     * reads its data map from this Bundle.
     */
    private fun push(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        data.forEach { (key, value) -> putString(key, value) }
    })

    @Test
    fun newMessagePushBecomesNewMessageEvent() {
        // itemName carries the message payload as a JSON string nested inside the data map.
        service.onMessageReceived(
            push(
                "messageType" to "new_message",
                "message" to "You have a new message",
                "itemName" to """{"type":"text","inmateId":"7","inmateName":"Joe","body":"hi","messageId":"42"}""",
            )
        )

        val event = received.single() as Event.MessageEvent.NewMessageEvent
        assertEquals("You have a new message", event.message)
        assertEquals("7", event.data.inmateId)
        assertEquals("42", event.data.messageId)
    }

    @Test
    fun voipPushBecomesIncomingCallEvent() {
        service.onMessageReceived(
            push(
                "messageType" to "voip",
                "call_id" to "c1",
                "pub_id" to "p1",
                "protocol_calling" to "webrtc",
                "inmate_credit_balance" to "12.50",
                "inmate_id" to "7",
                "inmate_name" to "Joe",
                "recorded" to "TRUE",
            )
        )

        val call = (received.single() as Event.IncomingCallEvent).data
        assertEquals(CallProtocol.WebRtc, call.protocol)
        // BigDecimal equality includes scale, so "12.50" must come out as 12.50 and not 12.5.
        assertEquals(BigDecimal("12.50"), call.inmateCreditBalance)
        assertEquals("p1", call.publicId)
        // The uppercase "TRUE" still reads as true.
        assertTrue(call.recorded)
        // No key for it is sent, so the field falls back to false.
        assertEquals(false, call.extensionPossible)
    }

    @Test
    fun brazePushIsLeftToBraze() {
        // With the _ab key present nothing is emitted, even though messageType names a known type.
        service.onMessageReceived(push("_ab" to "true", "messageType" to "new_message", "t" to "Hello", "a" to "From Braze"))

        assertTrue(received.isEmpty())
    }

    @Test
    fun unknownPushTypeIsIgnored() {
        service.onMessageReceived(push("messageType" to "something_new", "message" to "?"))

        assertTrue(received.isEmpty())
        // An unrecognised messageType is dropped quietly: no event and nothing reported.
        assertTrue(reported.isEmpty())
    }

    @Test
    fun knownPushWithoutPayloadBecomesUnknownEventAndIsReported() {
        // inmate_online is a known type but arrives with no payload; the service still emits an
        // UnknownEvent carrying that type and reports exactly one exception.
        service.onMessageReceived(push("messageType" to "inmate_online"))

        val event = received.single() as Event.UnknownEvent
        assertEquals("inmate_online", event.type)
        assertEquals(1, reported.size)
    }
}
