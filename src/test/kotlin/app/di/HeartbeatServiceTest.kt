package app.di

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.ChatState
import backend.Backend
import com.tallafen.visitor.App
import com.tallafen.visitor.model.HeartbeatService
import config.NetworkConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The heartbeat service, injected from the app's graph, reports the inmates' balances and the
 * call that rings for the visitor.
 */
@RunWith(RobolectricTestRunner::class)
class HeartbeatServiceTest {

    private val backend = Backend()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        backend.start(0)
        System.setProperty(NetworkConfiguration.API_URL_PROPERTY, "http://localhost:${backend.port()}/")
        component = ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent
        val login = component.authInteractor().logIn("visitor@example.com", "visitor-pass").test()
        waitFor { login.valueCount() == 1 }
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(NetworkConfiguration.API_URL_PROPERTY)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun heartbeatReportsBalancesAndTheRingingCall() {
        component.api().startWebrtcCall("100").blockingGet()
        val states = HeartbeatService.observeResponse().filter { it.calls.isNotEmpty() }.test()

        val service = Robolectric.buildService(HeartbeatService::class.java).create()
        waitFor { states.valueCount() > 0 }
        service.destroy()

        val state: ChatState = states.values().first()
        assertEquals(1, state.calls.size)
        assertEquals("5.00", state.balances["100"])
    }
}
