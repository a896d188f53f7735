/*
 * Checks both polynomials against the usual check input "123456789": 0xCBF43926 is the CRC-32
 * check value and 0xE3069283 the CRC-32C one, both written as Long since they exceed
 * Int.MAX_VALUE.
 */
package lanvozo

import org.junit.Assert.assertEquals
import org.junit.Test

class Crc32CalculatorTest {

    @Test
    fun checksumsMatchTheStandardCheckValues() {
        val data = "123456789".toByteArray()
        assertEquals(0xCBF43926L, Crc32Calculator(Crc32Calculator.getDefaultPolynomial()).computeChecksum(data))
        assertEquals(0xE3069283L, Crc32Calculator(Crc32Calculator.getAlternatePolynomial()).computeChecksum(data))
    }
}
