/*
 * Lists the errors the media stack reports and maps the STUN and TURN ones to their numeric codes
 * on the wire. A static EnumMap, filled once when the enum class loads, holds every mapping.
 * getAssignedValue reads the map and falls back to -1 for codes outside it. getByAssignedValue
 * searches the map the other way, from a number to its code.
 */
package fm.lanvozo;

/**
 * Codes of the errors the media stack reports.
 */
public enum ErrorCode {
    /**
     * These codes, down to WebSocketMediaConnectionsNotAllowed, have no entry in the map, so each
     * reports -1 as its assigned value.
     */
    ConnectionInternalError,
    ConnectionInvalidArchitecture,
    ConnectionTransportStartError,
    ConnectionRemoteFailure,
    ConnectionTransportClosed,
    ConnectionNotEstablished,
    ConnectionDeadStream,
    LocalDescriptionError,
    RemoteDescriptionError,
    DtlsKeyExchangeFailed,
    MediaTransportFailed,
    WebSocketMediaConnectionsNotAllowed,
    StunBadRequest,
    StunUnauthorized,
    StunMissingUsername,
    StunStaleCredentials,
    StunServerError,
    StunTryAlternate,
    StunTurnForbidden,
    StunTurnMobilityForbidden,
    StunTurnAllocationMismatch,
    StunTurnWrongCredentials,
    StunTurnUnsupportedTransportProtocol,
    StunTurnAllocationQuotaReached,
    StunTurnInsufficientCapacity,
    StunTurnAddressFamilyNotSupported,
    StunTurnPeerAddressFamilyMismatch,
    StunTurnConnectionAlreadyExists,
    StunTurnConnectionTimeoutOrFailure;

    /**
     * The STUN and TURN error codes on the wire (RFC 5389 15.6, RFC 5766 15, RFC 3489 11.2.9,
     * RFC 6062 6.3, RFC 6156 10.2, RFC 8016 5). The other codes have no wire value: -1.
     */
    private static final java.util.Map<ErrorCode, Integer> wireValues = new java.util.EnumMap<ErrorCode, Integer>(ErrorCode.class);

    static {
        wireValues.put(StunTryAlternate, 300);
        wireValues.put(StunBadRequest, 400);
        wireValues.put(StunUnauthorized, 401);
        wireValues.put(StunTurnForbidden, 403);
        wireValues.put(StunTurnMobilityForbidden, 405);
        wireValues.put(StunStaleCredentials, 430);
        wireValues.put(StunMissingUsername, 432);
        wireValues.put(StunTurnAllocationMismatch, 437);
        wireValues.put(StunTurnAddressFamilyNotSupported, 440);
        wireValues.put(StunTurnWrongCredentials, 441);
        wireValues.put(StunTurnUnsupportedTransportProtocol, 442);
        wireValues.put(StunTurnPeerAddressFamilyMismatch, 443);
        wireValues.put(StunTurnConnectionAlreadyExists, 446);
        wireValues.put(StunTurnConnectionTimeoutOrFailure, 447);
        wireValues.put(StunTurnAllocationQuotaReached, 486);
        wireValues.put(StunServerError, 500);
        wireValues.put(StunTurnInsufficientCapacity, 508);
    }

    public int getAssignedValue() {
        Integer value = wireValues.get(this);
        // The null check comes before unboxing, so an unmapped code such as
        // ConnectionInternalError gives -1 instead of throwing a NullPointerException.
        return value == null ? -1 : value;
    }

    /**
     * The code with this wire value, or null.
     */
    public static ErrorCode getByAssignedValue(int value) {
        // This is a linear scan over the 17 entries, which EnumMap visits in declaration order. No
        // number is put twice, so at most one code matches: 437 gives StunTurnAllocationMismatch,
        // and 404 or -1 gives null.
        for (java.util.Map.Entry<ErrorCode, Integer> entry : wireValues.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }
}
