package app.di

import app.facility.data.FacilityRemoteSource
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A facility as the backend describes it, its messaging prices a map by message type, is read
 * into the facility's settings.
 */
@RunWith(RobolectricTestRunner::class)
class FacilityTest {

    @get:Rule
    val backend = BackendStandIn()

    @Test
    fun facilityIsReadWithItsPricesByMessageType() {
        val component = backend.component

        val facility = FacilityRemoteSource(component.api()).getFacility("10").blockingGet()

        assertEquals("North County Facility", facility.name)
        assertEquals(listOf("1.00", "0.50", "0.75"), facility.messagingPrice!!.let { listOf(it.video, it.text, it.voice) })
    }
}
