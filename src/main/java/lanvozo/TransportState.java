package lanvozo;

/**
 * Whether the signalling client's stream transport can reach the server.
 */
enum TransportState {
    New,
    Connected,
    Disconnected
}
