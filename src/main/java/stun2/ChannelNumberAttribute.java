/*
 * Encodes and decodes the CHANNEL-NUMBER attribute, whose value holds a 16-bit channel number and
 * two zero bytes. Instances come from decode, since the only constructor is private, and the
 * number can then be changed through the setter.
 */
package stun2;

import lanvozo.IntHolder;

import lanvozo.IntegerStrings;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import stun.StunAttribute;

public class ChannelNumberAttribute extends StunAttribute {

    private int channelNumber;

    private ChannelNumberAttribute() {
    }

    public static ChannelNumberAttribute decode(DataBuffer attributeData, int index) {
        ChannelNumberAttribute ca = new ChannelNumberAttribute();
        // Reads only the first two value bytes, so the padding is never checked.
        ca.setChannelNumber(attributeData.readUInt16(index));
        return ca;
    }

    @Override
    protected int valueLength() {
        // Always four bytes: two for the channel number and two for the zero fill.
        return 4;
    }

    @Override
    protected void writeValue(DataBuffer attributeData, int index) {
        // The channel number is followed by zero padding at the cursor position.
        IntHolder byteCursor = new IntHolder(index);
        // The cursor overload moves byteCursor past the two written bytes, so the padding starts
        // at index + 2.
        attributeData.writeUInt16(this.getChannelNumber(), index, byteCursor);
        attributeData.writeUInt16(0, byteCursor.getValue());
    }

    public int getChannelNumber() {
        return this.channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    @Override
    public String toString() {
        // For example, channel 16384 prints as "CHANNEL-NUMBER 16384".
        return StringUtil.format("CHANNEL-NUMBER {0}", IntegerStrings.toDecimalString(this.getChannelNumber()));
    }

    @Override
    public int typeCode() {
        return StunAttribute.channelNumberType();
    }
}
