/*
 * STUN attribute carrying an opaque byte payload as a DataBuffer; decode takes a sub-buffer of a
 * received buffer by start and length, and writeValue copies the payload into an outgoing buffer
 * at an offset.
 */
package stun2;

import lanvozo.IntegerStrings;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import stun.StunAttribute;

public class DataAttribute extends StunAttribute {
    private DataAttribute() {
    }

    public static DataAttribute decode(DataBuffer buffer, int start, int length) {
        DataAttribute ret = new DataAttribute();
        ret.setData(buffer.subBuffer(start, length));
        return ret;
    }

    /**
     * Equals the payload length, so the data must be set first; a null payload makes this and
     * toString throw.
     */
    protected int valueLength() {
        return getData().getLength();
    }

    protected void writeValue(DataBuffer buffer, int start) {
        // Copies all valueLength bytes, so the target buffer needs that much room after start.
        buffer.copyFromAt(getData(), start);
    }

    private DataBuffer data;

    public DataBuffer getData() {
        return data;
    }

    public void setData(DataBuffer value) {
        data = value;
    }

    public String toString() {
        return StringUtil.format("DATA ({0} bytes)", IntegerStrings.toDecimalString(getData().getLength()));
    }

    /**
     * Public constructor for building an outgoing attribute from an existing payload.
     */
    public DataAttribute(DataBuffer data) {
        setData(data);
    }

    public int typeCode() {
        return StunAttribute.dataType();
    }
}
