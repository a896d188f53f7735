package app.di

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.CallStatus
import backend.Backend
import com.tallafen.visitor.App
import config.NetworkConfiguration
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import mivatia.usecases.DownloadVisits
import mivatia.usecases.ObserveVisitsSince
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J7: the visitor's visits are downloaded and seen, a scheduled one is cancelled, and a video visit's
 * call checks in, through the visit use cases and the call repository against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class VisitsTest {

    private val backend = Backend()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        backend.start(0)
        System.setProperty(NetworkConfiguration.API_URL_PROPERTY, "http://localhost:${backend.port()}/")
        component = ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent
        val login = component.authInteractor().logIn("visitor@example.com", "visitor-pass").test()
        val end = System.currentTimeMillis() + 10_000
        while (login.valueCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(NetworkConfiguration.API_URL_PROPERTY)
    }

    @Test
    fun visitsAreSeenACancelledOneLeavesAndAVideoVisitChecksIn() = runBlocking {
        val io = kotlinx.coroutines.Dispatchers.IO
        val visitDao = component.database().visitDao()
        val download = DownloadVisits(component.api(), visitDao)
        val upcoming = ObserveVisitsSince(Dispatchers(io, io, io, io), visitDao)

        withContext(io) { download() }
        val visit = upcoming().first().single()
        assertEquals("300", visit.id)
        assertEquals("Sam Stone", visit.inmateName)
        assertEquals("North County Facility", visit.prisonName)

        assertFalse(component.api().cancelVisit("301").blockingGet().isOk)
        assertTrue(component.api().cancelVisit("300").blockingGet().isOk)
        withContext(io) { download() }
        assertEquals(emptyList<Any>(), upcoming().first())

        val callId = component.api().startWebrtcCall("100").blockingGet().getData().call.id
        assertEquals(CallStatus.RINGING, component.callRepository().checkIn(callId).status)
    }
}
