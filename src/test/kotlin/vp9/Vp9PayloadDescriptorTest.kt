/*
 * One descriptor with a five-byte payload and the flag set is built into a buffer and parsed back;
 * the payload and the two flags must survive.
 */
package vp9

import lanvozo.DataBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class Vp9PayloadDescriptorTest {

    private val payload = byteArrayOf(1, 2, 3, 4, 5)

    @Test
    fun vp9DescriptorRoundTrips() {
        val buffer = Vp9PayloadDescriptor(DataBuffer.wrap(payload), true).buildPayloadBuffer()
        val parsed = Vp9PayloadDescriptor.parseHeader(buffer)

        assertTrue(parsed.isPictureGroupEnd)
        assertFalse(parsed.isScalabilityStructurePresent)
        assertArrayEquals(payload, parsed.payload.toByteArray())
    }
}
