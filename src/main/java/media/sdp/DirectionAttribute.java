package media.sdp;

import lanvozo.NegotiationState;


public class DirectionAttribute extends DirectionAttributeBase {
    public DirectionAttribute() {
        super.setAttributeKind(AttributeKind.DirectionAttribute);
        super.setAttributeScope(AttributeScope.Normal);
    }
    public static DirectionAttribute parse(String value) {
        return new DirectionAttribute();
    }
    @Override
    protected String formatValue() {
        return null;
    }
    @Override
    public NegotiationState getDirection()
    {   return NegotiationState.Inactive;
    }
}
