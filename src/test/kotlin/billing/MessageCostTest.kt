package billing

import app.core.FacilityConfig
import app.core.MessagingPrice
import app.core.UriResource
import app.inmate5.Inmate
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class MessageCostTest {

    private val inmate = Inmate(id = "7", tertiaryRate = "9.99", messageRate = "100")
    private val facility = FacilityConfig(
        messagingPrice = MessagingPrice(video = "0.50", library = "0.40", image = "0.30", gif = "0.20", text = "0.10", voice = null),
        voicePricePerMinute = "0.25"
    )

    private fun cost(message: String, media: UriResource? = null, inmate: Inmate = this.inmate, facility: FacilityConfig? = this.facility) =
        MessageCost.totalCost(inmate, facility, message, media)

    @Test
    fun textPrice() {
        // The facility's text price wins over the inmate's own rate.
        assertEquals(BigDecimal("0.10"), cost("Hello"))
        assertEquals(BigDecimal.ZERO, cost(""))
        assertEquals(BigDecimal.ZERO, cost("Hello", facility = null))
        // Sold in packs of messageRate characters, rounded up: 250 characters are 3 packs.
        assertEquals(BigDecimal("0.30"), cost("x".repeat(250), facility = facility.copy(isCharactersPackEnabled = true)))
    }

    @Test
    fun mediaPrice() {
        assertEquals(BigDecimal("0.40"), cost("Hi", UriResource.BareUri("content://image/1")))
        // Voice and per-minute video are billed per started minute: 125 seconds are 3 minutes.
        assertEquals(BigDecimal("0.75"), cost("", UriResource.MeasuredUri("file:///voice.aac", 125)))
        assertEquals(BigDecimal("0.50"), cost("", UriResource.SizedUri("file:///clip.mp4", 125)))
        assertEquals(BigDecimal("1.50"), cost("", UriResource.SizedUri("file:///clip.mp4", 125), inmate.copy(perMinuteBilling = "1")))
    }
}
