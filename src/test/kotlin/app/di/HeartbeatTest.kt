package app.di

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.tallafen.visitor.App
import config.NetworkConfiguration
import heartbeat.HeartbeatRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.idleUntil

/**
 * J13: the heartbeat asks the backend for the visitor's state and publishes it.
 */
@RunWith(RobolectricTestRunner::class)
class HeartbeatTest {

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
    fun heartbeatPublishesTheUnreadCount() {
        var signedIn = false
        component.authInteractor().logIn("visitor@example.com", "visitor-pass").subscribe { _ -> signedIn = true }
        idleUntil { signedIn }
        val heartbeat = HeartbeatRepository(component.api())

        heartbeat.startHeartbeat()
        idleUntil { heartbeat.heartbeatState.value != null }
        heartbeat.stopHeartbeat()

        assertEquals("1", heartbeat.heartbeatState.value?.unreadMessages)
    }
}
