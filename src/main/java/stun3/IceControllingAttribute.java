/*
 * Holds the ICE-CONTROLLING value: decode reads it as eight bytes at index, and writeValue writes
 * the same eight bytes back.
 */
package stun3;

import lanvozo.DataBuffer;
import lanvozo.StringUtil;
import stun.StunAttribute;

/**
 * ICE-CONTROLLING: a 8-byte value.
 */
public class IceControllingAttribute extends StunAttribute {

    private long value;

    public IceControllingAttribute(long value) {
        this.value = value;
    }

    public static IceControllingAttribute decode(DataBuffer buffer, int index) {
        return new IceControllingAttribute(buffer.readUInt64(index));
    }

    public long getValue() {
        return value;
    }

    @Override
    protected int valueLength() {
        return 8;
    }

    @Override
    protected void writeValue(DataBuffer buffer, int index) {
        buffer.writeUInt64(value, index);
    }

    @Override
    public int typeCode() {
        return StunAttribute.iceControllingType();
    }

    @Override
    public String toString() {
        // String.valueOf prints the long as signed, so a value with its top bit set shows as
        // negative.
        return StringUtil.format("ICE-CONTROLLING {0}", String.valueOf(value));
    }
}
