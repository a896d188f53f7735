package lanvozo;

/**
 * What the server advises after a failed poll: retry the poll, handshake again, or give up.
 */
enum NetworkRetryMode {
    NotSet,
    Retry,
    Handshake,
    None
}
