/*
 * Represents the send-and-receive direction. The subclass itself carries the direction, so the
 * attribute has no value text.
 */
package sdp;

import lanvozo.NegotiationState;


public class SendReceiveAttribute extends DirectionAttribute
{
    public SendReceiveAttribute()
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
    public static SendReceiveAttribute fromString(java.lang.String s)
    {
        return new SendReceiveAttribute();
    }

    @Override
    public NegotiationState getDirection()
    {
        return NegotiationState.SendReceive;
    }
}
