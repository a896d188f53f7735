package sdp;

import fm.lanvozo.ai_2;
import fm.lanvozo.rc_2;

/**
 * SDP attribute carrying the maximum packet time.
 */
public class MaxPacketTimeAttribute extends Attribute {
    private MaxPacketTimeAttribute() {
        super.setAttributeType(AttributeType.MaxPacketTimeAttribute);
        super.setAttributeCategory(AttributeCategory.IdenticalPerPT);
    }

    public static MaxPacketTimeAttribute create(String value) {
        MaxPacketTimeAttribute attribute = new MaxPacketTimeAttribute();
        attribute.setMaxPacketTime(ai_2.e(value));
        return attribute;
    }

    @Override
    protected String getAttributeValue() {
        return rc_2.a(this.getMaxPacketTime());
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
