package app.di

import app.calls.usecases.FinishCall
import app.calls.usecases.ObserveCallTimeStatus
import app.calls.usecases.ReportError
import app.chat.CallStatus
import app.domain.SendResult
import org.junit.Rule
import coroutines.dispatchers.Dispatchers
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.idleUntil

/**
 * J10: a call is ended, and a problem with it reported (once per call), through the call use cases
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CallUsecasesTest {

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = backend.component
        backend.signIn()
    }

    @Test
    fun finishingARingingCallEndsItAndAProblemIsReported() = runBlocking {
        val repository = component.callRepository()
        val placed = backend.server.placeCall("1", "100", "webrtc")
        val callId = placed["id"].asString

        FinishCall(repository).finish(placed["pub_id"].asString, "Visitor hung up")
        assertEquals(CallStatus.MISSED, repository.getVideoCallStatus(callId).status)

        val io = kotlinx.coroutines.Dispatchers.IO
        val report = ReportError(Dispatchers(io, io, io, io), repository)
        assertEquals(SendResult.SENT, report("No video from the inmate", callId))
        assertEquals(SendResult.ALREADY_SENT, report("No sound", callId))
    }

    /** The call's countdown takes the time left from the backend again every 20 seconds. */
    @Test
    fun theTimeLeftIsFetchedAgainEveryTwentySeconds() {
        backend.server.limitCalls(600)
        // A ringing call has not started, so the backend keeps answering the whole 600 seconds.
        val callId = backend.server.placeCall("1", "100", "webrtc")["id"].asString
        val shown = mutableListOf<Int>()
        val countdown = CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
            ObserveCallTimeStatus(component.callRepository())(callId).collect { shown += it }
        }
        idleUntil(Duration.ofSeconds(1)) { shown.lastIndexOf(600) >= 20 }
        countdown.cancel()
        assertTrue(shown.take(30).toString(), shown.lastIndexOf(600) >= 20)
    }
}
