/*
 * Round-trips ASN.1 elements through DER. A certificate-like sequence built from the element types
 * is encoded, accepted unchanged by Bouncy Castle's independent reader, and decoded back into
 * typed elements. A second test covers long-form lengths, truncated or malformed input that
 * decodes to null, and parsing of UTC and generalized time text.
 */
package lanvozo

import org.bouncycastle.asn1.ASN1Encoding
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1Sequence
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class Asn1ElementTest {

    @Test
    fun certificateFieldsWrittenAsDerParseBackThroughTheSdk() {
        val date = DateParts.createDate(2031, 5, 17, 8, 30, 45)
        val tbs = ElementList(arrayOf(
            TaggedElement.wrap(0, IntegerValue(2)),
            IntegerValue(0x1234567890L),
            ElementList(arrayOf(JsonLongArray(longArrayOf(1, 2, 840, 113549, 1, 1, 11)), NullValue())),
            PrintableStringValue("Visitor"),
            UtcTimeValue(date),
            GeneralizedTimeValue(date),
            BitStringValue(byteArrayOf(4, 1, 2, 3)),
            SortableValueSet(arrayOf(IntegerValue(5), BooleanValue(true)))))
        val der = tbs.encoded

        // An independent DER reader takes it as it is, the set already in tag order.
        val read = ASN1Primitive.fromByteArray(der)
        // Re-encoding what Bouncy Castle read gives the same bytes only if the input was already
        // canonical DER.
        assertArrayEquals(der, read.getEncoded(ASN1Encoding.DER))
        assertEquals("1.2.840.113549.1.1.11",
            ((read as ASN1Sequence).getObjectAt(2) as ASN1Sequence).getObjectAt(0).let { (it as ASN1ObjectIdentifier).id })

        val back = Asn1Element.decode(der) as ElementList
        val e = back.elements
        // The context-tagged wrapper does not come back as a TaggedElement; decoding yields a
        // GenericAsn1Value.
        assertArrayEquals(byteArrayOf(2), (e[0] as GenericAsn1Value).contentBytes)
        assertEquals(0x1234567890L, (e[1] as IntegerValue).value)
        val algorithm = (e[2] as ElementList).elements
        assertArrayEquals(longArrayOf(1, 2, 840, 113549, 1, 1, 11), (algorithm[0] as JsonLongArray).values)
        assertTrue(algorithm[1] is NullValue)
        assertEquals("Visitor", Descriptor.fromDescription(e[3]).value)
        assertEquals(date, (e[4] as UtcTimeValue).date)
        assertEquals(date, (e[5] as GeneralizedTimeValue).time)
        assertArrayEquals(byteArrayOf(4, 1, 2, 3), (e[6] as BitStringValue).bytes)
        // DER orders set members by their encoding, so the BOOLEAN (tag 1) now comes before the
        // INTEGER (tag 2) that was given first.
        assertTrue((e[7] as SortableValueSet).values[0] is BooleanValue)
    }

    @Test
    fun longLengthsTruncatedInputAndTimestamps() {
        val bytes = ByteArray(300) { it.toByte() }
        val encoded = TextPayload(bytes).encoded
        // 300 = 0x012C does not fit the short length form, so the OCTET STRING tag 4 is followed
        // by 0x82 (two length bytes), then 0x01 0x2C.
        assertArrayEquals(byteArrayOf(4, 0x82.toByte(), 1, 0x2C), encoded.copyOf(4))
        assertArrayEquals(bytes, (Asn1Element.decode(encoded) as TextPayload).bytes)

        // A SEQUENCE claiming 5 content bytes with only 2 present decodes to null.
        assertNull(Asn1Element.decode(byteArrayOf(0x30, 5, 2, 1)))
        assertNull(ElementList.parse(byteArrayOf(2, 1, 7, 2, 9)))
        // A NULL must have zero length in DER, so a length of 1 is rejected.
        assertNull(Asn1Element.decode(byteArrayOf(5, 1, 0)))

        assertEquals(DateParts.createDate(1999, 12, 31, 23, 59, 0), Asn1Element.parseTimestamp("9912312359Z"))
        // Two-digit years follow the UTCTime split, 99 giving 1999 and 49 giving 2049; missing
        // seconds and a missing time of day read as zero.
        assertEquals(DateParts.createDate(2049, 12, 31, 0, 0, 0), Asn1Element.parseTimestamp("491231Z"))
        // Fourteen digits with no trailing Z are not parsed and give the default date.
        assertEquals(DateParts.getDefaultDate(), Asn1Element.parseTimestamp("20240131000000"))
    }
}
