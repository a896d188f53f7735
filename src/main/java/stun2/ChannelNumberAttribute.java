package stun2;

import fm.lanvozo.k4_2;
import fm.lanvozo.ns_2;
import fm.lanvozo.rc_2;
import fm.lanvozo.sc_2;
import stun.StunAttribute;

public class ChannelNumberAttribute extends StunAttribute {

    private int channelNumber;

    private ChannelNumberAttribute() {
    }

    public static ChannelNumberAttribute decode(k4_2 attributeData, int index) {
        ChannelNumberAttribute ca = new ChannelNumberAttribute();
        // Only the channel number at index is read. The zero padding after it is ignored.
        ca.setChannelNumber(attributeData.x(index));
        return ca;
    }

    @Override
    protected int valueLength() {
        // Four value bytes: the channel number followed by zero padding, as written by writeValue.
        return 4;
    }

    @Override
    protected void writeValue(k4_2 attributeData, int index) {
        // The channel number is followed by zero padding at the cursor position.
        sc_2 byteCursor = new sc_2(index);
        // The cursor starts at index and marks the position after the number, which is where the
        // padding is written.
        attributeData.y0(this.getChannelNumber(), index, byteCursor);
        attributeData.x0(0, byteCursor.a());
    }

    public int getChannelNumber() {
        return this.channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    @Override
    public String toString() {
        return ns_2.f("CHANNEL-NUMBER {0}", rc_2.a(this.getChannelNumber()));
    }

    @Override
    public int typeCode() {
        return StunAttribute.channelNumberType();
    }
}
