package lanvozo;

/**
 * Codes of the TLS handshake message types.
 */
class HandshakeType {
    public static int clientHello() {
        return 1;
    }

    public static int finished() {
        return 20;
    }
}
