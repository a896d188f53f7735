package app.di

import androidx.test.core.app.ApplicationProvider
import app.facility.data.FacilityRemoteSource
import backend.Backend
import com.tallafen.visitor.App
import config.NetworkConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A facility as the backend describes it, its messaging prices a map by message type, is read
 * into the facility's settings.
 */
@RunWith(RobolectricTestRunner::class)
class FacilityTest {

    private val backend = Backend()

    @Before
    fun setUp() {
        backend.start(0)
        System.setProperty(NetworkConfiguration.API_URL_PROPERTY, "http://localhost:${backend.port()}/")
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(NetworkConfiguration.API_URL_PROPERTY)
    }

    @Test
    fun facilityIsReadWithItsPricesByMessageType() {
        val component = ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent

        val facility = FacilityRemoteSource(component.api()).getFacility("10").blockingGet()

        assertEquals("North County Facility", facility.name)
        assertEquals(listOf("1.00", "0.50", "0.75"), facility.messagingPrice!!.let { listOf(it.video, it.text, it.voice) })
    }
}
