package sdp;

import fm.lanvozo.as_2;

public class SendOnlyAttribute extends DirectionAttribute
{
    public SendOnlyAttribute()
    {
        super.setAttributeType(AttributeType.DirectionAttribute);
        super.setCategory(AttributeCategory.Normal);
    }

    @Override
    protected java.lang.String toValueString()
    {
        return null;
    }

    public static SendOnlyAttribute fromString(java.lang.String s)
    {
        return new SendOnlyAttribute();
    }

    @Override
    public as_2 getDirection()
    {
        return as_2.SendOnly;
    }
}
