package app.di

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.calls.usecases.FinishCall
import app.calls.usecases.ReportError
import app.chat.CallStatus
import app.domain.SendResult
import backend.Backend
import com.tallafen.visitor.App
import config.NetworkConfiguration
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J10: a call is ended, and a problem with it reported, through the call use cases against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CallUsecasesTest {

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
    fun finishingARingingCallEndsItAndAProblemIsReported() = runBlocking {
        val repository = component.callRepository()
        val callId = component.api().startWebrtcCall("100").blockingGet().getData().call.id

        FinishCall(repository).finish(callId, "Visitor hung up")
        assertEquals(CallStatus.MISSED, repository.getVideoCallStatus(callId).status)

        val io = kotlinx.coroutines.Dispatchers.IO
        val report = ReportError(Dispatchers(io, io, io, io), repository)
        assertEquals(SendResult.SENT, report("No video from the inmate", callId))
    }
}
