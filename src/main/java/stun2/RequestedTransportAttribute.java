package stun2;

import fm.lanvozo.k4_2;
import fm.lanvozo.ns_2;
import fm.lanvozo.rc_2;
import fm.lanvozo.sc_2;
import stun.StunAttribute;

public class RequestedTransportAttribute extends StunAttribute {

    private static int protocolNumber = 0x11;

    private int transport;

    public RequestedTransportAttribute(int transport) {
        this.setTransport(transport);
    }

    public static int getProtocolNumber() {
        return protocolNumber;
    }

    public static RequestedTransportAttribute decode(k4_2 attributeData, int index) {
        // Only the transport at index is read, and the trailing padding is ignored. decode builds
        // the attribute through the public constructor.
        return new RequestedTransportAttribute(attributeData.P(index));
    }

    @Override
    protected int valueLength() {
        // Four value bytes: the transport value followed by zero padding.
        return 4;
    }

    @Override
    protected void writeValue(k4_2 attributeData, int index) {
        // The transport is followed by zero padding at the cursor position.
        sc_2 byteCursor = new sc_2(index);
        // The cursor starts at index and, after the transport is written, holds the position where
        // the padding is written.
        attributeData.M0(this.getTransport(), index, byteCursor);
        attributeData.C0(0, byteCursor.a());
    }

    public int getTransport() {
        return this.transport;
    }

    public void setTransport(int transport) {
        this.transport = transport;
    }

    @Override
    public String toString() {
        return ns_2.f("REQUESTED-TRANSPORT {0}", rc_2.a(this.getTransport()));
    }

    @Override
    public int typeCode() {
        return StunAttribute.requestedTransportType();
    }
}
