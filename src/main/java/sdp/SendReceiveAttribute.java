package sdp;

import fm.lanvozo.as_2;

public class SendReceiveAttribute extends DirectionAttribute
{
    public SendReceiveAttribute()
    {
        super.setAttributeType(AttributeType.DirectionAttribute);
        super.setCategory(AttributeCategory.Normal);
    }

    @Override
    protected java.lang.String toValueString()
    {
        return null;
    }

    public static SendReceiveAttribute fromString(java.lang.String s)
    {
        return new SendReceiveAttribute();
    }

    @Override
    public as_2 getDirection()
    {
        return as_2.SendReceive;
    }
}
