package media.sdp;

import lanvozo.G8_2;
import lanvozo.V5_2;

public class MaxPacketTimeAttribute extends SdpAttribute {
    private int maxPacketTime;
    public int getMaxPacketTime() {
        return maxPacketTime;
    }
    private void setMaxPacketTime(int value) {
        maxPacketTime = value;
    }
    private MaxPacketTimeAttribute() {
        super.setKind(AttributeKind.MaxPacketTimeAttribute);
        super.setScope(AttributeScope.IdenticalPerPT);
    }
    public static MaxPacketTimeAttribute parse(String value) {
        MaxPacketTimeAttribute result = new MaxPacketTimeAttribute();
        result.setMaxPacketTime(G8_2.e(value));
        return result;
    }
    @Override
    protected String formatValue() {
        return V5_2.a(getMaxPacketTime());
    }
}
