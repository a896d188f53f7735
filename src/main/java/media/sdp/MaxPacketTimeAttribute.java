/*
 * Holds a maximum packet time as an integer attribute whose scope is IdenticalPerPT; instances
 * come only from parse, since the constructor is private.
 */
package media.sdp;

import lanvozo.IntegerStrings;


public class MaxPacketTimeAttribute extends SdpAttribute {
    private int maxPacketTime;
    public int getMaxPacketTime() {
        return maxPacketTime;
    }
    private void setMaxPacketTime(int value) {
        maxPacketTime = value;
    }
    private MaxPacketTimeAttribute() {
        super.setAttributeKind(AttributeKind.MaxPacketTimeAttribute);
        super.setAttributeScope(AttributeScope.IdenticalPerPT);
    }
    public static MaxPacketTimeAttribute parse(String value) {
        MaxPacketTimeAttribute result = new MaxPacketTimeAttribute();
        // Integer.parseInt throws NumberFormatException on null, empty or non-numeric text such as
        // "20ms"; "40" stores 40.
        result.setMaxPacketTime(Integer.parseInt(value));
        return result;
    }
    @Override
    protected String formatValue() {
        return IntegerStrings.toDecimalString(getMaxPacketTime());
    }
}
