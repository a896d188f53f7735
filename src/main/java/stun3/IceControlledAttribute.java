/*
 * Holds the ICE-CONTROLLED value: decode reads it as eight bytes at index, and writeValue writes
 * the same eight bytes back.
 */
package stun3;

import lanvozo.DataBuffer;
import lanvozo.StringUtil;
import stun.StunAttribute;

/**
 * ICE-CONTROLLED: a 8-byte value.
 */
public class IceControlledAttribute extends StunAttribute {

    private long value;

    public IceControlledAttribute(long value) {
        this.value = value;
    }

    public static IceControlledAttribute decode(DataBuffer buffer, int index) {
        return new IceControlledAttribute(buffer.readUInt64(index));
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
        return StunAttribute.iceControlledType();
    }

    @Override
    public String toString() {
        // String.valueOf prints the long as signed, so a value with its top bit set shows as
        // negative.
        return StringUtil.format("ICE-CONTROLLED {0}", String.valueOf(value));
    }
}
