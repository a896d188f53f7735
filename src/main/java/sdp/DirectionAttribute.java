package sdp;

import fm.lanvozo.as_2;
import fm.lanvozo.k8_2;
import fm.lanvozo.zd_2;

public abstract class DirectionAttribute extends Attribute
{
    protected DirectionAttribute()
    {
    }

    public abstract as_2 getDirection();

    public static DirectionAttribute fromDirection(as_2 direction)
    {
        if (k8_2.b(direction, as_2.Inactive) || k8_2.b(direction, as_2.Unset))
        {
            if (k8_2.b(direction, as_2.Unset))
            {
                zd_2.a("Attempted to create Sdp Direction attribute with unset direction. Creating Inactive direction attribute instead.");
            }
            return new InactiveAttribute();
        }
        else if (k8_2.b(direction, as_2.SendOnly))
        {
            return new SendOnlyAttribute();
        }
        else if (k8_2.b(direction, as_2.ReceiveOnly))
        {
            return new ReceiveOnlyAttribute();
        }
        else if (k8_2.b(direction, as_2.SendReceive))
        {
            return new SendReceiveAttribute();
        }
        else
        {
            throw new RuntimeException(new Exception("Unexpected Sdp.StreamDirection"));
        }
    }
}
