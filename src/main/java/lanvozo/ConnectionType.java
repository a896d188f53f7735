package lanvozo;

/**
 * The Bayeux connection types a message names ("connectionType", "supportedConnectionTypes").
 */
enum ConnectionType {
    NotSet,
    LongPolling,
    CallbackPolling,
    WebSocket,
    IFrame,
    Flash
}
