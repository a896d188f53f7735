package app.di

import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.tallafen.visitor.App
import com.tallafen.visitor.ui.activity.MainActivity
import config.NetworkConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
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

    private val backend = Backend()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        backend.start(0)
        System.setProperty(NetworkConfiguration.API_URL_PROPERTY, "http://localhost:${backend.port()}/")
        component = ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(NetworkConfiguration.API_URL_PROPERTY)
    }

    @Test
    fun mainScreenKeepsPublishingTheVisitorsState() {
        var signedIn = false
        component.authInteractor().logIn("visitor@example.com", "visitor-pass").subscribe { _ -> signedIn = true }
        idleUntil { signedIn }
        val heartbeat = component.heartbeatRepository()

        activities.start(MainActivity::class.java)
        idleUntil { heartbeat.heartbeatState.value != null }
        assertEquals("1", heartbeat.heartbeatState.value?.unreadMessages)

        component.api().startWebrtcCall("100").blockingGet()
        idleUntil { heartbeat.heartbeatState.value?.calls?.isNotEmpty() == true }
        assertEquals(1, heartbeat.heartbeatState.value?.calls?.size)
    }
}
