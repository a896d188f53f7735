package media.sdp;

import lanvozo.Kd_2;

public class DirectionAttribute extends DirectionAttributeBase {
    public DirectionAttribute() {
        super.setKind(AttributeKind.DirectionAttribute);
        super.setScope(AttributeScope.Normal);
    }
    public static DirectionAttribute parse(String value) {
        return new DirectionAttribute();
    }
    @Override
    protected String formatValue() {
        return null;
    }
    @Override
    public Kd_2 getDirection()
    {   return Kd_2.Inactive;
    }
}
