package app.di

import app.chat.ChatState
import run.idleUntil
import org.junit.Rule
import com.tallafen.visitor.model.HeartbeatService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The heartbeat service, injected from the app's graph, reports the inmates' balances and the
 * call that rings for the visitor.
 */
@RunWith(RobolectricTestRunner::class)
class HeartbeatServiceTest {

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = backend.component
        backend.signIn()
    }

    @Test
    fun heartbeatReportsBalancesAndTheRingingCall() {
        backend.server.placeCall("1", "100", "webrtc")
        val states = HeartbeatService.observeResponse().filter { it.calls.isNotEmpty() }.test()

        val service = Robolectric.buildService(HeartbeatService::class.java).create()
        idleUntil { states.valueCount() > 0 }
        service.destroy()

        val state: ChatState = states.values().first()
        assertEquals(1, state.calls.size)
        assertEquals("5.00", state.balances["100"])
    }

    /** A heartbeat that fails on the network (the backend is down for a moment) is followed by the next ones. */
    @Test
    fun heartbeatsGoOnAfterAFailedOne() {
        val port = backend.server.port()
        backend.server.stop()
        val states = HeartbeatService.observeResponse().test()

        val service = Robolectric.buildService(HeartbeatService::class.java).create()
        Thread.sleep(1_000)
        backend.server.start(port)
        idleUntil { states.valueCount() > 0 }
        service.destroy()

        assertEquals("5.00", states.values().first().balances["100"])
    }
}
