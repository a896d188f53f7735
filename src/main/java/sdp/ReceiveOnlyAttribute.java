package sdp;

import fm.lanvozo.as_2;

public class ReceiveOnlyAttribute extends DirectionAttribute
{
    public ReceiveOnlyAttribute()
    {
        super.setAttributeType(AttributeType.DirectionAttribute);
        super.setCategory(AttributeCategory.Normal);
    }

    @Override
    protected java.lang.String toValueString()
    {
        return null;
    }

    public static ReceiveOnlyAttribute create(java.lang.String s)
    {
        return new ReceiveOnlyAttribute();
    }

    @Override
    public as_2 getDirection()
    {
        return as_2.ReceiveOnly;
    }
}
