/*
 * Represents the value-less "a=inactive" line: parse ignores any value and getDirection always
 * answers Inactive.
 */
package media.sdp;

import lanvozo.NegotiationState;


public class InactiveAttribute extends DirectionAttribute {
    public InactiveAttribute() {
        super(NegotiationState.Inactive);
        super.setAttributeKind(AttributeKind.DirectionAttribute);
        super.setAttributeScope(AttributeScope.Normal);
    }
    /**
     * Any text after a colon is discarded.
     */
    public static InactiveAttribute parse(String value) {
        return new InactiveAttribute();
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
