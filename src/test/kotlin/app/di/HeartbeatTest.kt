package app.di

import com.tallafen.visitor.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.StartedActivities
import run.idleUntil

/**
 * J13: while the main screen is started, its heartbeat asks the backend for the visitor's state again
 * and again, and publishes each answer to the tabs.
 */
@RunWith(RobolectricTestRunner::class)
class HeartbeatTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()

    @Test
    fun mainScreenKeepsPublishingTheVisitorsState() {
        backend.signIn()
        val component = backend.component
        val heartbeat = component.heartbeatRepository()

        activities.start(MainActivity::class.java)
        idleUntil { heartbeat.heartbeatState.value != null }
        assertEquals("1", heartbeat.heartbeatState.value?.unreadMessages)

        backend.server.placeCall("1", "100", "webrtc")
        idleUntil { heartbeat.heartbeatState.value?.calls?.isNotEmpty() == true }
        assertEquals(1, heartbeat.heartbeatState.value?.calls?.size)
    }
}
