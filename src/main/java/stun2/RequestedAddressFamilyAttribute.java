/*
 * Encodes and decodes the REQUESTED-ADDRESS-FAMILY attribute as one family byte followed by three
 * zero bytes. Decode builds an instance through the private constructor, and callers use the
 * public one.
 */
package stun2;

import lanvozo.IntHolder;

import lanvozo.IntegerStrings;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import stun.StunAttribute;

public class RequestedAddressFamilyAttribute extends StunAttribute {

    /**
     * Only the low eight bits reach the wire, because writeValue writes the value as one byte.
     */
    private int addressFamily;

    private RequestedAddressFamilyAttribute() {
    }

    public static RequestedAddressFamilyAttribute decode(DataBuffer attributeData, int index) {
        RequestedAddressFamilyAttribute af = new RequestedAddressFamilyAttribute();
        // Reads only the first byte and skips the three trailing bytes.
        af.setAddressFamily(attributeData.readUInt8(index));
        return af;
    }

    @Override
    protected int valueLength() {
        // Four bytes in total: one family byte plus three bytes of zero fill.
        return 4;
    }

    @Override
    protected void writeValue(DataBuffer attributeData, int index) {
        // The address family is followed by zero padding at the cursor position.
        IntHolder byteCursor = new IntHolder(index);
        // The cursor moves past the single written byte, so the 24-bit zero fill covers index + 1
        // through index + 3.
        attributeData.writeUInt8(this.getAddressFamily(), index, byteCursor);
        attributeData.writeUInt24(0, byteCursor.getValue());
    }

    public RequestedAddressFamilyAttribute(int addressFamily) {
        this.setAddressFamily(addressFamily);
    }

    public int getAddressFamily() {
        return this.addressFamily;
    }

    public void setAddressFamily(int addressFamily) {
        this.addressFamily = addressFamily;
    }

    @Override
    public String toString() {
        // For example, family 2 prints as "REQUESTED-ADDRESS-FAMILY 2".
        return StringUtil.format("REQUESTED-ADDRESS-FAMILY {0}", IntegerStrings.toDecimalString(this.getAddressFamily()));
    }

    @Override
    public int typeCode() {
        return StunAttribute.requestedAddressFamilyType();
    }
}
