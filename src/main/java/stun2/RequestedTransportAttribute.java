/*
 * Encodes and decodes the REQUESTED-TRANSPORT attribute as one transport byte followed by three
 * zero bytes. A static value is also exposed through getProtocolNumber, apart from each instance's
 * transport.
 */
package stun2;

import lanvozo.IntHolder;

import lanvozo.IntegerStrings;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import stun.StunAttribute;

public class RequestedTransportAttribute extends StunAttribute {

    /**
     * Shared by all instances; encoding writes the instance's transport field, not this value.
     */
    private static int protocolNumber = 0x11;

    private int transport;

    public RequestedTransportAttribute(int transport) {
        this.setTransport(transport);
    }

    public static int getProtocolNumber() {
        return protocolNumber;
    }

    public static RequestedTransportAttribute decode(DataBuffer attributeData, int index) {
        // Reads only the first value byte, so the three padding bytes are skipped.
        return new RequestedTransportAttribute(attributeData.readUInt8(index));
    }

    @Override
    protected int valueLength() {
        // Four bytes in total: one transport byte plus three bytes of zero fill.
        return 4;
    }

    @Override
    protected void writeValue(DataBuffer attributeData, int index) {
        // The transport is followed by zero padding at the cursor position.
        IntHolder byteCursor = new IntHolder(index);
        // The cursor moves past the one written byte, so the 24-bit zero fill starts at index + 1.
        attributeData.writeUInt8(this.getTransport(), index, byteCursor);
        attributeData.writeUInt24(0, byteCursor.getValue());
    }

    public int getTransport() {
        return this.transport;
    }

    public void setTransport(int transport) {
        this.transport = transport;
    }

    @Override
    public String toString() {
        // For example, transport 6 prints as "REQUESTED-TRANSPORT 6".
        return StringUtil.format("REQUESTED-TRANSPORT {0}", IntegerStrings.toDecimalString(this.getTransport()));
    }

    @Override
    public int typeCode() {
        return StunAttribute.requestedTransportType();
    }
}
