/*
 * STUN attribute holding one connection id as an unsigned 32-bit value; read parses it from a
 * buffer offset and writeValue puts it back at an offset.
 */
package stun2;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import stun.StunAttribute;

public class ConnectionIdAttribute extends StunAttribute {
    private ConnectionIdAttribute() {
    }

    public static ConnectionIdAttribute read(DataBuffer buffer, int start) {
        ConnectionIdAttribute ret = new ConnectionIdAttribute();
        // The value occupies exactly the four bytes starting at start.
        ret.setConnectionId(buffer.readUInt32(start));
        return ret;
    }

    /**
     * Fixed at four bytes to match the single UInt32 that writeValue writes and read parses.
     */
    protected int getValueLength() {
        return 4;
    }

    protected void writeValue(DataBuffer buffer, int start) {
        buffer.writeUInt32(getConnectionId(), start);
    }

    /**
     * Kept as a long so that the full unsigned 32-bit range fits without turning negative.
     */
    private long connectionId;

    public long getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(long value) {
        connectionId = value;
    }

    public String toString() {
        return StringUtil.format("CONNECTION-ID {0}", String.valueOf(getConnectionId()));
    }

    public int getType() {
        return 0x2A;
    }
}
