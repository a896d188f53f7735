package fm.lanvozo;

/**
 * Codes of the errors the media stack reports.
 */
public enum ErrorCode {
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
    StunTurnPeerAddressFamilyMismatch,
    StunTurnConnectionAlreadyExists,
    StunTurnConnectionTimeoutOrFailure
}
