package media.sdp;

import lanvozo.NegotiationState;

/**
 * A direction attribute: sendonly, recvonly, sendrecv or inactive.
 */
public abstract class DirectionAttributeBase extends SdpAttribute {

    public abstract NegotiationState getDirection();
}
