/*
 * Round-trip tests for STUN and TURN messages. Each test builds a message, adds attributes through
 * its add methods, encodes it with the encode helper, parses the bytes with StunMessage.parse and
 * checks that the class, method, transaction id and attribute values come back. The integrity hmac
 * and the fingerprint are compared with the values kept on the sent message, so they are checked
 * against what the encoder computed rather than fixed bytes. One test checks that parse gives null
 * for data that is too short or has a wrong magic cookie.
 */
package stun

import lanvozo.DataBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stun2.AllocateRequest
import stun2.BindingResponse
import stun2.DataAttribute
import stun2.DataIndication
import stun2.RequestedTransportAttribute
import stun2.LifetimeAttribute
import stun2.XorPeerAddressAttribute
import stun3.IceControlledAttribute
import stun3.IceControllingAttribute
import stun3.PriorityAttribute

class StunMessageTest {

    /**
     * Sizes the buffer by the message's messageLength, so the buffer that parse reads is exactly
     * the one encode filled.
     */
    private fun encode(message: StunMessage): DataBuffer {
        val buffer = DataBuffer.allocate(message.messageLength)
        message.encode(buffer)
        return buffer
    }

    @Test
    fun bindingRequestWithIceAttributesRoundTrips() {
        val request = RequestMessage()
        request.addUsernameAttribute(UsernameAttribute("remote:local"))
        // The request's own transaction id is passed because XOR address attributes are masked
        // with the magic cookie and, for IPv6, with the transaction id; the parsed header must
        // carry the same id for the address to come back.
        request.addXorMappedAddressAttribute(XorMappedAddressAttribute("192.0.2.7", 40000, request.transactionId))
        request.addPriorityAttribute(PriorityAttribute(1853824767L))
        request.addIceControllingAttribute(IceControllingAttribute(0x1122334455667788L))
        // SOFTWARE is made by decoding 11 bytes from offset 0, which is the full length of
        // "visitor 2.9".
        request.addSoftwareAttribute(SoftwareAttribute.decode(DataBuffer.wrap("visitor 2.9".toByteArray()), 0, 11))
        // Integrity and fingerprint go in last and in this order, because STUN computes each one
        // over the attributes before it.
        request.addMessageIntegrityAttribute(MessageIntegrityAttribute("secret".toByteArray()))
        request.addFingerprintAttribute(FingerprintAttribute())

        val bytes = encode(request)
        val parsed = StunMessage.parse(bytes)!!

        assertEquals(MessageClass.Request, parsed.messageClass)
        assertEquals(StunMessage.bindingMethod(), parsed.method)
        assertArrayEquals(request.transactionId.toByteArray(), parsed.transactionId.toByteArray())
        assertEquals("remote:local", parsed.usernameAttribute.username)
        assertEquals("192.0.2.7", parsed.xorMappedAddressAttribute.address)
        assertEquals(40000, parsed.xorMappedAddressAttribute.port)
        assertEquals(1853824767L, parsed.priorityAttribute.value)
        assertEquals(0x1122334455667788L, parsed.iceControllingAttribute.value)
        assertEquals("visitor 2.9", parsed.softwareAttribute.value)
        assertArrayEquals(request.messageIntegrityAttribute.hmac, parsed.messageIntegrityAttribute.hmac)
        assertEquals(request.fingerprintAttribute.fingerprint, parsed.fingerprintAttribute.fingerprint)
    }

    @Test
    fun turnResponseCarriesPeerAddressLifetimeAndError() {
        val transactionId = RequestMessage().transactionId
        val response = BindingResponse(transactionId, false)
        // The IPv6 address is written without :: compression, and the assertion compares strings,
        // so the parser must give back this same full form.
        response.addXorPeerAddressAttribute(XorPeerAddressAttribute("2001:db8:0:0:0:0:0:1", 3478, transactionId))
        response.addLifetimeAttribute(LifetimeAttribute(600))
        response.addErrorCodeAttribute(ErrorCodeAttribute(438, "Stale Nonce"))

        val parsed = StunMessage.parse(encode(response))!!

        // The built response is expected to parse as ErrorResponse, since it carries an error-code
        // attribute, while still being a BindingResponse.
        assertEquals(MessageClass.ErrorResponse, parsed.messageClass)
        assertTrue(parsed is BindingResponse)
        assertEquals("2001:db8:0:0:0:0:0:1", parsed.xorPeerAddressAttribute.address)
        assertEquals(3478, parsed.xorPeerAddressAttribute.port)
        // The lifetime goes in as the Int 600 and is read back as the Long 600L.
        assertEquals(600L, parsed.lifetimeAttribute.lifetime)
        assertEquals(438, parsed.errorCodeAttribute.code)
        assertEquals("Stale Nonce", parsed.errorCodeAttribute.reason)
    }

    @Test
    fun rejectsShortDataAndWrongCookie() {
        // Twelve bytes are fewer than the 20-byte STUN header, so parse gives null.
        assertNull(StunMessage.parse(DataBuffer.allocate(12)))

        val bytes = encode(RequestMessage())
        // Offset 4 holds the magic cookie; overwriting it with 0x01020304 makes an otherwise valid
        // request unparsable.
        bytes.writeUInt32(0x01020304L, 4)
        assertNull(StunMessage.parse(bytes))
    }

    @Test
    fun turnAllocateAndDataIndicationCarryTheirAttributes() {
        val allocate = AllocateRequest()
        allocate.addRequestedTransportAttribute(RequestedTransportAttribute(RequestedTransportAttribute.getProtocolNumber()))
        allocate.addRealmAttribute(RealmAttribute("example.org"))
        // The nonce goes in through addErrorCodeAttribute2 and is read back from
        // errorCodeAttribute2.
        allocate.addErrorCodeAttribute2(NonceAttribute("f00dcafe"))
        allocate.addOtherAddressAttribute(OtherAddressAttribute("198.51.100.2", 3479))
        allocate.addIceControlledAttribute(IceControlledAttribute(42L))

        val parsed = StunMessage.parse(encode(allocate))!!
        assertTrue(parsed is AllocateRequest)
        assertEquals("example.org", parsed.realmAttribute.value)
        assertEquals("f00dcafe", parsed.errorCodeAttribute2.value)
        assertEquals("198.51.100.2", parsed.otherAddressAttribute.address)
        assertEquals(3479, parsed.otherAddressAttribute.port)
        assertEquals(42L, parsed.iceControlledAttribute.value)

        val indication = DataIndication()
        indication.addXorPeerAddressAttribute(XorPeerAddressAttribute("203.0.113.9", 5000, indication.transactionId))
        // Five raw bytes ride in the DATA attribute and must come back byte for byte.
        indication.addDataAttribute(DataAttribute(DataBuffer.wrap(byteArrayOf(1, 2, 3, 4, 5))))
        val data = StunMessage.parse(encode(indication))!!
        assertTrue(data is DataIndication)
        assertEquals(MessageClass.Indication, data.messageClass)
        assertEquals("203.0.113.9", data.xorPeerAddressAttribute.address)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5), data.dataAttribute.data.toByteArray())
    }
}
