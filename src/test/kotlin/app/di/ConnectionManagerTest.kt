package app.di

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.AvailabilityStatus
import backend.Backend
import com.tallafen.visitor.App
import config.NetworkConfiguration
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.idleUntil

/**
 * The connection manager asks the backend's heartbeat for the visitor's state: the inmates'
 * availability and balances, and the unread messages.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionManagerTest {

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
    fun fetchSessionReportsTheBackendsHeartbeat() {
        var signedIn = false
        component.authInteractor().logIn("visitor@example.com", "visitor-pass").subscribe { _ -> signedIn = true }
        idleUntil { signedIn }
        val connection = component.connectionManager()

        val fetched = CoroutineScope(Dispatchers.IO).async { connection.fetchSession() }
        idleUntil { fetched.isCompleted }
        val state = runBlocking { fetched.await() }

        assertEquals(AvailabilityStatus.ONLINE, state.status["100"])
        assertEquals(AvailabilityStatus.OFFLINE, state.status["101"])
        assertEquals(BigDecimal("5.00"), state.creditBalances["100"])
        assertEquals(1, state.unreadMessages)
        assertEquals(state, connection.session)
    }
}
