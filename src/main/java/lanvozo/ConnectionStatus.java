package lanvozo;

/**
 * Where a signalling client is in its session with the server.
 */
enum ConnectionStatus {
    New,
    Connecting,
    Connected,
    Disconnecting,
    Disconnected
}
