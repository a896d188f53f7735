package lanvozo;

/**
 * Whether a session description is an offer or an answer (RFC 3264).
 */
public enum SdpType {
    Offer,
    Answer
}
