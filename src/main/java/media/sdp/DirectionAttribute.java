package media.sdp;

import lanvozo.NegotiationState;


public class DirectionAttribute extends DirectionAttribute2 {
    public DirectionAttribute() {
        super(NegotiationState.Inactive);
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
