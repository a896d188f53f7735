package lanvozo;

/**
 * The close code of a WebSocket (RFC 6455, 7.4) that a close's outcome carries as its handler
 * (CloseResult).
 */
class CloseStatus implements ConnectionHandler {
    private final int code;

    CloseStatus(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return Integer.toString(code);
    }
}
