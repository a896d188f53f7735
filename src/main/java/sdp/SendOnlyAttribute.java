/*
 * Represents the send-only direction. The subclass itself carries the direction, so the attribute
 * has no value text.
 */
package sdp;

import lanvozo.NegotiationState;


public class SendOnlyAttribute extends DirectionAttribute
{
    public SendOnlyAttribute()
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
    public static SendOnlyAttribute fromString(java.lang.String s)
    {
        return new SendOnlyAttribute();
    }

    @Override
    public NegotiationState getDirection()
    {
        return NegotiationState.SendOnly;
    }
}
