/*
 * Checks that a call placed on the server of the BackendStandIn rule reports RINGING through
 * CallManager, and that cancelCall turns it to MISSED. Each status check takes one value, and
 * awaitOnMain polls each Rx TestObserver while idling the main looper until the observer holds
 * what the test waits for.
 */
package app.di

import android.os.Looper
import app.chat.CallEngine
import app.chat.CallStatus
import app.chat.IncomingCall
import org.junit.Rule
import io.reactivex.observers.TestObserver
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J9: an incoming call is declined or accepted through the app's CallManager against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingCallTest {

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = backend.component
        backend.signIn()
    }

    /**
     * Polls for at most 10 seconds and returns the observer even on timeout, so the chained
     * assertion reports a missed value.
     */
    private fun <T : Any> TestObserver<T>.awaitOnMain(done: TestObserver<T>.() -> Boolean): TestObserver<T> {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return this
    }

    /** A call that rings at the backend, with the inmate of an approved connection. */
    private fun ringingCall(): IncomingCall {
        val placed = backend.server.placeCall("1", "100", "webrtc")
        // Only the id and pub_id come from the server's answer; the engine, balance, inmate and
        // name are fixed to the seed's inmate 100.
        return IncomingCall(placed["id"].asString, CallEngine.WEBRTC, "5.00", "100", placed["pub_id"].asString,
            "Sam Stone", null, false)
    }

    @Test
    fun declineEndsTheRingingCall() {
        val call = ringingCall()
        val manager = component.callManager()
        // take(1) ends the status stream after its first value, which makes single() valid.
        assertEquals(CallStatus.RINGING, manager.startCallStatusCheck(call.callId).take(1).test()
            .awaitOnMain { valueCount() == 1 }.values().single().status)

        manager.cancelCall(call.callId).test().awaitOnMain { completions() == 1L }.assertComplete()

        // A fresh status check is run after the cancel has completed, so it reads the state that
        // follows the cancel.
        val status = manager.startCallStatusCheck(call.callId).take(1).test().awaitOnMain { valueCount() == 1 }
        assertEquals(CallStatus.MISSED, status.values().single().status)
    }
}
