/*
 * Checks that the incoming call handler starts IncomingCallService once for a given call, carrying
 * the call in its intent. The started service posts a foreground notification that names the
 * inmate and vibrates, then stops itself and the vibration when a call_disconnected event for that
 * call arrives on the visitor's presence channel. A ChannelServer is started for each test
 * instance, and setUp points the channel URL property at it before fetching the component and
 * signing in. tearDown stops the server and clears the property. waitFor keeps idling the main
 * looper while it polls.
 */
package app.di

import android.content.Context
import android.os.Looper
import android.os.Vibrator
import androidx.test.core.app.ApplicationProvider
import app.account.AccountType
import app.call.CallProtocol
import app.call3.CallModel
import app.core.CallRequest
import org.junit.Rule
import channels.ChannelServer
import com.tallafen.visitor.App
import com.tallafen.visitor.model.IncomingCallService
import config.NetworkConfiguration
import java.math.BigDecimal
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J9: a call that the heartbeat reports starts the ringing service with the call's notification,
 * and the call's end on the visitor's channel stops the ringing.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingCallRingingTest {

    @get:Rule
    val backend = BackendStandIn()
    /**
     * The server's actual port is read back through channels.port in setUp.
     */
    private val channels = ChannelServer(0, "visitor-standin-pusher-key", "visitor-standin-pusher-secret").startAndWait()
    private val app = ApplicationProvider.getApplicationContext<App>()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        // The property is set before the component is fetched and the visitor signs in.
        System.setProperty(NetworkConfiguration.PUSHER_URL_PROPERTY, "http://localhost:${channels.port}/")
        component = app.generatedComponent() as AppComponent
        backend.signIn()
    }

    @After
    fun tearDown() {
        channels.stop()
        // System properties are shared across the whole JVM, so the URL is cleared so that it does
        // not reach later tests.
        System.clearProperty(NetworkConfiguration.PUSHER_URL_PROPERTY)
    }

    /**
     * Polls for at most 15 seconds, sleeping 20 ms and idling the main looper each round. It
     * returns silently on timeout, so the assertion that follows it reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun heartbeatCallRingsUntilTheCallEnds() {
        // The server's placed call supplies the id that the hand-built model uses as both callId
        // and pubId.
        val callId = backend.server.placeCall("1", "100", "webrtc")["id"].asString
        val call = CallModel(
            callId = callId, createdAt = LocalDateTime(2026, 12, 16, 9, 30), protocol = CallProtocol.WebRtc,
            inmateId = "100", creditBalance = BigDecimal("5.00"), connectedAt = null, disconnectedAt = null,
            pubId = callId, inmateName = "Sam Stone", accountType = AccountType.Inmate,
            extensionPossible = false
        )
        val handler = component.incomingCallHandler()
        handler.onCall(call)
        // nextStartedService removes the intent it returns from Robolectric's queue of started
        // services.
        val started = shadowOf(app).nextStartedService
        handler.onCall(call)
        // Because the first intent was already taken, a null here shows that the second onCall for
        // the same call queued no new start.
        assertNull("the same call starts no second service", shadowOf(app).nextStartedService)
        @Suppress("DEPRECATION")
        assertEquals(callId, started.getParcelableExtra<CallRequest>("call")!!.callId)

        // Creates the service from the captured intent and delivers one start command with flags 0
        // and start id 1.
        val controller = Robolectric.buildService(IncomingCallService::class.java, started).create().startCommand(0, 1)
        val service = shadowOf(controller.get())
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        // The foreground notification's id must equal the value messageDao.getPriority gives for
        // this call.
        assertEquals(component.notificationStore().messageDao.getPriority(call), service.lastForegroundNotificationId)
        // "android.text" is the key Notification uses for the notification's body text.
        assertTrue(service.lastForegroundNotification.extras.getCharSequence("android.text")!!.contains("Sam Stone"))
        assertTrue(vibrator.isVibrating)

        // Waits until the service's client has subscribed, so that the event triggered next does
        // not go out before anyone listens.
        waitFor { channels.subscriberCount("presence-visitor_1") > 0 }
        // The event's value carries this call's id, which is how it names the call to end.
        channels.trigger("presence-visitor_1", "new_notification", """{"message":"call_disconnected","value":"$callId"}""")
        waitFor { service.isStoppedBySelf }

        // Asserted again because waitFor also returns on timeout.
        assertTrue(service.isStoppedBySelf)
        assertTrue(service.isForegroundStopped)
        assertFalse(vibrator.isVibrating)
    }
}
