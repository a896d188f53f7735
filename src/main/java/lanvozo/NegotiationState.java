package lanvozo;

/**
 * Direction of a media stream as negotiated in SDP.
 */
public enum NegotiationState {
    Unset,
    Inactive,
    SendOnly,
    ReceiveOnly,
    SendReceive
}
