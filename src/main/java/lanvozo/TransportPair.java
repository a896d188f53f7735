/*
 * Pairs a ViewStatusBinding with a MediaSession; both are null until set.
 */
package lanvozo;

class TransportPair {
    private ViewStatusBinding transport;

    public ViewStatusBinding getTransport() {
        return this.transport;
    }

    public void setTransport(ViewStatusBinding value) {
        this.transport = value;
    }

    private MediaSession session;

    public MediaSession getSession() {
        return this.session;
    }

    public void setSession(MediaSession value) {
        this.session = value;
    }

    public TransportPair() {
    }
}
