package lanvozo;

/**
 * The Bayeux meta channel a message goes to; None for other channels.
 */
enum MetaChannel {
    None,
    Handshake,
    Connect,
    Disconnect,
    Subscribe,
    Unsubscribe
}
