/*
 * Holds one negotiation direction as a Normal-scope SDP attribute; callers use create, which picks
 * the concrete class from the direction.
 */
package media.sdp;

import lanvozo.NegotiationState;

/**
 * The direction of a media description: sendrecv, sendonly, recvonly or inactive (RFC 8866 6.7).
 */
public class DirectionAttribute extends DirectionAttributeBase {
    private NegotiationState direction;

    protected DirectionAttribute(NegotiationState direction) {
        this.direction = direction;
        super.setAttributeKind(AttributeKind.DirectionAttribute);
        super.setAttributeScope(AttributeScope.Normal);
    }

    /**
     * Inactive gets an InactiveAttribute instance; any other direction, null included, is stored
     * in a plain DirectionAttribute.
     */
    public static DirectionAttribute create(NegotiationState direction) {
        return direction == NegotiationState.Inactive ? new InactiveAttribute() : new DirectionAttribute(direction);
    }

    @Override
    public NegotiationState getDirection() {
        return direction;
    }

    @Override
    protected String formatValue() {
        return null;
    }
}
