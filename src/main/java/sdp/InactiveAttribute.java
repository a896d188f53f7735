/*
 * Models the "a=inactive" direction flag. It has no value, so toString gives "a=inactive", and
 * Attribute.getName takes the name from the Inactive state.
 */
package sdp;

import lanvozo.NegotiationState;

public class InactiveAttribute extends DirectionAttribute
{
    public InactiveAttribute()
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
     * Ignores its argument, which Attribute.parse passes as null because the flag line has no
     * colon.
     */
    public static InactiveAttribute create(java.lang.String s)
    {
        return new InactiveAttribute();
    }

    @Override
    public NegotiationState getDirection()
    {
        return NegotiationState.Inactive;
    }
}
