package lanvozo;

/**
 * The media transport of a WssMediaConnection: the connection it runs on and the decoder that
 * reads the connection's messages (MessageBase). The connection destroys it when it closes.
 */
class Transport {
    private WssMediaConnection connection;

    private MessageDecoder decoder;

    Transport(WssMediaConnection connection, MessageDecoder decoder) {
        this.connection = connection;
        this.decoder = decoder;
    }

    void destroy() {
        connection = null;
        decoder = null;
    }
}
