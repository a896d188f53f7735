package lanvozo;

/**
 * A media session reached over a WebSocket: its URL is what a session record (SignallingMessage) carries.
 */
class Session {
    private final String webSocketUrl;

    public Session(String webSocketUrl) {
        this.webSocketUrl = webSocketUrl;
    }

    public String getWebSocketUrl() {
        return webSocketUrl;
    }
}
