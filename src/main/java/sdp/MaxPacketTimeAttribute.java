/*
 * Models the max packet time SDP attribute as an integer parsed from text and written back as a
 * decimal string, with category IdenticalPerPT.
 */
package sdp;

import lanvozo.IntegerStrings;


/**
 * SDP attribute carrying the maximum packet time.
 */
public class MaxPacketTimeAttribute extends Attribute {
    /**
     * The constructor is private, so instances come only from create, which always sets a parsed
     * value.
     */
    private MaxPacketTimeAttribute() {
        super.setAttributeType(AttributeType.MaxPacketTimeAttribute);
        super.setAttributeCategory(AttributeCategory.IdenticalPerPT);
    }

    public static MaxPacketTimeAttribute create(String value) {
        MaxPacketTimeAttribute attribute = new MaxPacketTimeAttribute();
        // Integer.parseInt throws NumberFormatException on text that is not a plain integer, such
        // as "20ms".
        attribute.setMaxPacketTime(Integer.parseInt(value));
        return attribute;
    }

    @Override
    protected String getAttributeValue() {
        return IntegerStrings.toDecimalString(this.getMaxPacketTime());
    }

    private void setMaxPacketTime(int value) {
        this.maxPacketTime = value;
    }

    private int maxPacketTime;

    /**
     * The maximum packet time.
     */
    public int getMaxPacketTime() {
        return this.maxPacketTime;
    }
}
