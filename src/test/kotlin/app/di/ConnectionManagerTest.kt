/*
 * Checks under Robolectric that the connection manager's session fetch returns the heartbeat
 * BackendStandIn serves, and that the manager keeps it as its current session. The rule supplies
 * the app component. The visitor signs in before the fetch. The fetch runs on an IO coroutine
 * while the test idles until it completes.
 */
package app.di

import app.chat.AvailabilityStatus
import org.junit.Rule
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.idleUntil

/**
 * The connection manager asks the backend's heartbeat for the visitor's state: the inmates'
 * availability and balances, and the unread messages.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionManagerTest {

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = backend.component
    }

    @Test
    fun fetchSessionReportsTheBackendsHeartbeat() {
        backend.signIn()
        val connection = component.connectionManager()

        // fetchSession runs off the main thread. idleUntil polls until the deferred completes, so
        // the runBlocking await that follows returns without waiting.
        val fetched = CoroutineScope(Dispatchers.IO).async { connection.fetchSession() }
        idleUntil { fetched.isCompleted }
        val state = runBlocking { fetched.await() }

        assertEquals(AvailabilityStatus.ONLINE, state.status["100"])
        assertEquals(AvailabilityStatus.OFFLINE, state.status["101"])
        assertEquals(BigDecimal("5.00"), state.creditBalances["100"])
        assertEquals(1, state.unreadMessages)
        // The returned state must also be the one the manager now holds in session.
        assertEquals(state, connection.session)
    }
}
