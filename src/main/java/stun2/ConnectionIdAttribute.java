package stun2;

import lanvozo.I6_2;
import lanvozo.M1_2;
import lanvozo.Xd_2;
import stun.StunAttribute;

public class ConnectionIdAttribute extends StunAttribute {
    /**
     * Private, so instances come only from read.
     */
    private ConnectionIdAttribute() {
    }

    public static ConnectionIdAttribute read(M1_2 buffer, int start) {
        ConnectionIdAttribute ret = new ConnectionIdAttribute();
        ret.setConnectionId(buffer.H(start));
        return ret;
    }

    /**
     * The connection id is held as a long but encoded in a fixed 4-byte value.
     */
    protected int getValueLength() {
        return 4;
    }

    protected void writeValue(M1_2 buffer, int start) {
        // Written at start, filling exactly the 4 bytes declared above.
        buffer.I0(getConnectionId(), start);
    }

    private long connectionId;

    public long getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(long value) {
        connectionId = value;
    }

    public String toString() {
        return Xd_2.f("CONNECTION-ID {0}", I6_2.a(getConnectionId()));
    }

    public int getType() {
        return StunAttribute.typeReservedAttribute();
    }
}
