/*
 * Maps a negotiated direction to the matching concrete SDP direction attribute. Subclasses supply
 * the direction through getDirection, while fromDirection picks which subclass to build.
 */
package sdp;

import lanvozo.Log;

import lanvozo.NegotiationState;

import lanvozo.ObjectUtil;


public abstract class DirectionAttribute extends Attribute
{
    protected DirectionAttribute()
    {
    }

    public abstract NegotiationState getDirection();

    /**
     * Unset and Inactive both yield an InactiveAttribute, but only Unset logs a warning. SendOnly,
     * ReceiveOnly and SendReceive each map to their own subclass, and any other value throws.
     */
    public static DirectionAttribute fromDirection(NegotiationState direction)
    {
        if (ObjectUtil.areEqual(direction, NegotiationState.Inactive) || ObjectUtil.areEqual(direction, NegotiationState.Unset))
        {
            if (ObjectUtil.areEqual(direction, NegotiationState.Unset))
            {
                Log.warn("Attempted to create Sdp Direction attribute with unset direction. Creating Inactive direction attribute instead.");
            }
            return new InactiveAttribute();
        }
        else if (ObjectUtil.areEqual(direction, NegotiationState.SendOnly))
        {
            return new SendOnlyAttribute();
        }
        else if (ObjectUtil.areEqual(direction, NegotiationState.ReceiveOnly))
        {
            return new ReceiveOnlyAttribute();
        }
        else if (ObjectUtil.areEqual(direction, NegotiationState.SendReceive))
        {
            return new SendReceiveAttribute();
        }
        else
        {
            // Reached for a direction none of the branches above recognise, so new
            // NegotiationState values must be added here.
            throw new RuntimeException(new Exception("Unexpected Sdp.StreamDirection"));
        }
    }
}
