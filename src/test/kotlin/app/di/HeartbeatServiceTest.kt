package app.di

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat.ChatState
import app.nav.screen.SignUp4Screen
import backend.Backend
import com.tallafen.visitor.App
import com.tallafen.visitor.R
import com.tallafen.visitor.model.HeartbeatService
import com.tallafen.visitor.ui.activity.auth.LoginActivity
import config.NetworkConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.StartedActivities
import run.idleUntil

/**
 * The balance step of the sign-up, shown outside the main screen, runs the heartbeat service, which
 * reports the inmates' balances and the call that rings for the visitor.
 */
@RunWith(RobolectricTestRunner::class)
class HeartbeatServiceTest {

    @get:Rule
    val activities = StartedActivities()

    private val backend = Backend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        backend.start(0)
        System.setProperty(NetworkConfiguration.API_URL_PROPERTY, "http://localhost:${backend.port()}/")
        component = (app as App).generatedComponent() as AppComponent
        var signedIn = false
        component.authInteractor().logIn("visitor@example.com", "visitor-pass").subscribe { _ -> signedIn = true }
        idleUntil { signedIn }
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(NetworkConfiguration.API_URL_PROPERTY)
    }

    @Test
    fun balanceStepRunsTheHeartbeatServiceWhichReportsBalancesAndTheRingingCall() {
        component.api().startWebrtcCall("100").blockingGet()
        val states = HeartbeatService.observeResponse().filter { it.calls.isNotEmpty() }.test()

        val login = activities.start(LoginActivity::class.java).get()
        login.supportFragmentManager.beginTransaction()
            .replace(R.id.container, SignUp4Screen().createFragment(login.supportFragmentManager.fragmentFactory))
            .commitNow()
        val started = shadowOf(app).nextStartedService
        assertEquals(HeartbeatService::class.java.name, started?.component?.className)

        val service = Robolectric.buildService(HeartbeatService::class.java, started).create()
        idleUntil { states.valueCount() > 0 }
        service.destroy()

        val state: ChatState = states.values().first()
        assertEquals(1, state.calls.size)
        assertEquals("5.00", state.balances["100"])
    }
}
