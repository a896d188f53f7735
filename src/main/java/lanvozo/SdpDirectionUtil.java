/*
 * Converts between SDP direction strings and NegotiationState values, and answers whether a state
 * sends or receives. adjustForSending and adjustForReceiving flip just one half of a direction
 * through the negate methods. The string variants parse, apply the state method, then format the
 * result. Unset is the fallback everywhere, so unknown input stays Unset through every method.
 */
package lanvozo;

/**
 * Static utility methods.
 */
public class SdpDirectionUtil {
    /**
     * A null string, or any string other than the four direction names, yields Unset.
     */
    public static NegotiationState parseDirection(String sdpDirection) {
        NegotiationState negotiationDirection;
        if (sdpDirection != null) {
            if (ObjectUtil.areEqual(sdpDirection, "sendrecv")) {
                negotiationDirection = NegotiationState.SendReceive;
            }
            else if (ObjectUtil.areEqual(sdpDirection, "sendonly")) {
                negotiationDirection = NegotiationState.SendOnly;
            }
            else if (ObjectUtil.areEqual(sdpDirection, "recvonly")) {
                negotiationDirection = NegotiationState.ReceiveOnly;
            }
            else if (ObjectUtil.areEqual(sdpDirection, "inactive")) {
                negotiationDirection = NegotiationState.Inactive;
            }
            else {
                negotiationDirection = NegotiationState.Unset;
            }
        }
        else {
            negotiationDirection = NegotiationState.Unset;
        }
        return negotiationDirection;
    }

    /**
     * Unset, null and any other state format as "unset", which parseDirection reads back as Unset.
     */
    public static String formatDirection(NegotiationState negotiationDirection) {
        String sdpDirection;
        if (negotiationDirection == NegotiationState.SendReceive) {
            sdpDirection = "sendrecv";
        }
        else if (negotiationDirection == NegotiationState.SendOnly) {
            sdpDirection = "sendonly";
        }
        else if (negotiationDirection == NegotiationState.ReceiveOnly) {
            sdpDirection = "recvonly";
        }
        else if (negotiationDirection == NegotiationState.Inactive) {
            sdpDirection = "inactive";
        }
        else {
            sdpDirection = "unset";
        }
        return sdpDirection;
    }

    public static boolean isSending(NegotiationState negotiationDirection) {
        // True only for SendReceive and SendOnly; Inactive, ReceiveOnly and Unset all count as not
        // sending.
        return ObjectUtil.areEqual(negotiationDirection, NegotiationState.SendReceive) || ObjectUtil.areEqual(negotiationDirection, NegotiationState.SendOnly);
    }

    public static boolean isSendingSdp(String sdpDirection) {
        NegotiationState negotiationDirection = parseDirection(sdpDirection);
        return isSending(negotiationDirection);
    }

    public static boolean isReceiving(NegotiationState negotiationDirection) {
        // True only for SendReceive and ReceiveOnly.
        return ObjectUtil.areEqual(negotiationDirection, NegotiationState.SendReceive) || ObjectUtil.areEqual(negotiationDirection, NegotiationState.ReceiveOnly);
    }

    public static boolean isReceivingSdp(String sdpDirection) {
        NegotiationState negotiationDirection = parseDirection(sdpDirection);
        return isReceiving(negotiationDirection);
    }

    public static NegotiationState adjustForSending(NegotiationState negotiationDirection, boolean isSending) {
        // The send half is flipped only when it disagrees with the request. For example,
        // ReceiveOnly with true becomes SendReceive, while SendOnly with true comes back
        // unchanged. Unset stays Unset either way.
        if (!ObjectUtil.areEqual(isSending, isSending(negotiationDirection))) {
            negotiationDirection = negateSendDirection(negotiationDirection);
        }
        return negotiationDirection;
    }

    public static String adjustSendingSdp(String sdpDirection, boolean isSending) {
        NegotiationState negotiationDirection = parseDirection(sdpDirection);
        // Example: "recvonly" with false stays "recvonly", "inactive" with true becomes
        // "sendonly", and an unknown string comes back as "unset".
        sdpDirection = formatDirection(adjustForSending(negotiationDirection, isSending));
        return sdpDirection;
    }

    public static NegotiationState adjustForReceiving(NegotiationState negotiationDirection, boolean isReceiving) {
        // Example: SendOnly with true becomes SendReceive, SendReceive with false becomes
        // SendOnly, and Unset stays Unset.
        if (!ObjectUtil.areEqual(isReceiving, isReceiving(negotiationDirection))) {
            negotiationDirection = negateReceiveDirection(negotiationDirection);
        }
        return negotiationDirection;
    }

    public static String adjustReceivingSdp(String sdpDirection, boolean isReceiving) {
        NegotiationState negotiationDirection = parseDirection(sdpDirection);
        // Example: "sendrecv" with false becomes "sendonly".
        sdpDirection = formatDirection(adjustForReceiving(negotiationDirection, isReceiving));
        return sdpDirection;
    }

    /**
     * Toggles the send half and keeps the receive half, pairing Inactive with ReceiveOnly and
     * SendReceive with SendOnly. Applying it twice restores any of those four states, and anything
     * else gives Unset.
     */
    public static NegotiationState negateSendDirection(NegotiationState negotiationDirection) {
        NegotiationState negated;
        if (ObjectUtil.areEqual(negotiationDirection, NegotiationState.Inactive)) {
            negated = NegotiationState.ReceiveOnly;
        }
        else if (ObjectUtil.areEqual(negotiationDirection, NegotiationState.ReceiveOnly)) {
            negated = NegotiationState.Inactive;
        }
        else if (ObjectUtil.areEqual(negotiationDirection, NegotiationState.SendReceive)) {
            negated = NegotiationState.SendOnly;
        }
        else if (ObjectUtil.areEqual(negotiationDirection, NegotiationState.SendOnly)) {
            negated = NegotiationState.SendReceive;
        }
        else {
            negated = NegotiationState.Unset;
        }
        return negated;
    }

    /**
     * Toggles the receive half and keeps the send half, pairing Inactive with SendOnly and
     * SendReceive with ReceiveOnly. Anything else gives Unset.
     */
    public static NegotiationState negateReceiveDirection(NegotiationState negotiationDirection) {
        NegotiationState negated;
        if (ObjectUtil.areEqual(negotiationDirection, NegotiationState.Inactive)) {
            negated = NegotiationState.SendOnly;
        }
        else if (ObjectUtil.areEqual(negotiationDirection, NegotiationState.SendOnly)) {
            negated = NegotiationState.Inactive;
        }
        else if (ObjectUtil.areEqual(negotiationDirection, NegotiationState.SendReceive)) {
            negated = NegotiationState.ReceiveOnly;
        }
        else if (ObjectUtil.areEqual(negotiationDirection, NegotiationState.ReceiveOnly)) {
            negated = NegotiationState.SendReceive;
        }
        else {
            negated = NegotiationState.Unset;
        }
        return negated;
    }
}
