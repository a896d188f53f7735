/*
 * Round trips a VP8 payload descriptor for picture ids 100 and 300, reading the id back as
 * tl0PicIdx and the partition as pictureIdBits. It also checks that a descriptor with no payload
 * parses to null.
 */
package vp8

import lanvozo.DataBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class Vp8PayloadDescriptorTest {

    private val payload = byteArrayOf(1, 2, 3, 4, 5)

    @Test
    fun vp8DescriptorRoundTripsPictureIdAndPartition() {
        for (pictureId in listOf(100, 300)) {
            val written = Vp8PayloadDescriptor(DataBuffer.wrap(payload), true, false, 2, pictureId)
            val parsed = Vp8PayloadDescriptor.parse(written.getFrame())!!

            assertTrue(parsed.isStartOfPartition)
            // 127 is the largest 7-bit value, so 100 stays short and 300 needs the long form.
            assertEquals(pictureId > 127, parsed.isLongPictureId)
            assertEquals(pictureId, parsed.tl0PicIdx)
            assertEquals(2, parsed.pictureIdBits)
            assertArrayEquals(payload, parsed.payload.toByteArray())
        }
    }

    @Test
    fun vp8ParseRejectsHeaderWithoutPayload() {
        val written = Vp8PayloadDescriptor(null, true, false, 0, 300)
        assertNull(Vp8PayloadDescriptor.parse(written.getFrame()))
    }
}
