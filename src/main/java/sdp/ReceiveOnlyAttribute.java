/*
 * Represents the receive-only direction. The subclass itself carries the direction, so the
 * attribute has no value text.
 */
package sdp;

import lanvozo.NegotiationState;


public class ReceiveOnlyAttribute extends DirectionAttribute
{
    public ReceiveOnlyAttribute()
    {
        super.setAttributeType(AttributeType.DirectionAttribute);
        super.setAttributeCategory(AttributeCategory.Normal);
    }

    @Override
    protected java.lang.String getAttributeValue()
    {
        return null;
    }

    /**
     * The argument is ignored because the attribute has no value to parse.
     */
    public static ReceiveOnlyAttribute create(java.lang.String s)
    {
        return new ReceiveOnlyAttribute();
    }

    @Override
    public NegotiationState getDirection()
    {
        return NegotiationState.ReceiveOnly;
    }
}
