package lanvozo;

/**
 * The DTLS role of one side of a connection; Auto takes the role opposite the peer's.
 */
public enum ConnectionRole {
    Auto,
    Client,
    Server
}
