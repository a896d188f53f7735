package app.di

import org.junit.Rule
import heartbeat.HeartbeatRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.idleUntil

/**
 * J13: the heartbeat asks the backend for the visitor's state and publishes it.
 */
@RunWith(RobolectricTestRunner::class)
class HeartbeatTest {

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = backend.component
    }

    @Test
    fun heartbeatPublishesTheUnreadCount() {
        backend.signIn()
        val heartbeat = HeartbeatRepository(component.api())

        heartbeat.startHeartbeat()
        idleUntil { heartbeat.heartbeatState.value != null }
        heartbeat.stopHeartbeat()

        assertEquals("1", heartbeat.heartbeatState.value?.unreadMessages)
    }
}
