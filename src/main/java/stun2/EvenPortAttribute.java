/*
 * Encodes and decodes the EVEN-PORT attribute as one value byte whose top bit is the
 * reserve-next-higher flag. Decoding goes through the private constructor, and callers build
 * instances with the public one.
 */
package stun2;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import stun.StunAttribute;

public class EvenPortAttribute extends StunAttribute {

    private boolean reserveNextHigher;

    private EvenPortAttribute() {
    }

    public static EvenPortAttribute decode(DataBuffer attributeData, int index) {
        EvenPortAttribute evenPort = new EvenPortAttribute();
        // Only the top bit counts; for example, 0x81 decodes as true and 0x7F as false.
        evenPort.setReserveNextHigher((attributeData.readUInt8(index) & 0x80) == 0x80);
        return evenPort;
    }

    @Override
    protected int valueLength() {
        // A single byte carries the flag.
        return 1;
    }

    @Override
    protected void writeValue(DataBuffer attributeData, int index) {
        // Writes the flag as the top bit with the other seven bits zero.
        attributeData.writeUInt8(this.getReserveNextHigher() ? 0x80 : 0x0, index);
    }

    public EvenPortAttribute(boolean reserveNextHigher) {
        this.setReserveNextHigher(reserveNextHigher);
    }

    public boolean getReserveNextHigher() {
        return this.reserveNextHigher;
    }

    public void setReserveNextHigher(boolean value) {
        this.reserveNextHigher = value;
    }

    @Override
    public String toString() {
        // Inserts "don't " when the flag is false, giving "EVEN-PORT (don't reserve next higher)".
        return StringUtil.format("EVEN-PORT ({0}reserve next higher)", this.getReserveNextHigher() ? "" : "don't ");
    }

    @Override
    public int typeCode() {
        return StunAttribute.evenPortType();
    }
}
