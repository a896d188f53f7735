package lanvozo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RtpCodecSettingsTest {

    @Test
    fun absentNumbersAndEmptyTextAreLeftOutAndReadBackAbsent() {
        val settings = RtpCodecSettings()
        settings.name = "opus"
        settings.clockRate = OptionalInt(48000)
        settings.parameters = ""
        val json = RtpCodecSettings.serialize(settings)
        assertFalse(json.contains("channelCount") || json.contains("parameters"))

        val read = RtpCodecSettings.parse(json)
        assertEquals("opus", read.name)
        assertEquals(48000, read.clockRate.value)
        assertFalse(read.channelCount.hasValue())
        assertNull(read.parameters)
    }
}
