/*
 * Holds the PRIORITY attribute's unsigned 32-bit value in a long, so numbers up to 4294967295 stay
 * positive.
 */
package stun3;

import lanvozo.DataBuffer;
import lanvozo.StringUtil;
import stun.StunAttribute;

/**
 * PRIORITY: a 4-byte value.
 */
public class PriorityAttribute extends StunAttribute {

    private long value;

    public PriorityAttribute(long value) {
        this.value = value;
    }

    public static PriorityAttribute decode(DataBuffer buffer, int index) {
        // Reads the four bytes at index as an unsigned number.
        return new PriorityAttribute(buffer.readUInt32(index));
    }

    public long getValue() {
        return value;
    }

    @Override
    protected int valueLength() {
        return 4;
    }

    @Override
    protected void writeValue(DataBuffer buffer, int index) {
        buffer.writeUInt32(value, index);
    }

    @Override
    public int typeCode() {
        return StunAttribute.priorityType();
    }

    @Override
    public String toString() {
        return StringUtil.format("PRIORITY {0}", String.valueOf(value));
    }
}
