/*
 * Contract for a message transport: synchronous and asynchronous sends, handlers for received
 * data, sent data and errors, a pending count, connection state, and close.
 */
package lanvozo;

interface MessageTransport {
    void close();
    ConnectResult getState();
    void addReceiveHandler(EventHandler<DataBuffer> value);
    void addSendHandler(EventHandler<DataBuffer> value);
    int getPendingCount();
    void send(DataBuffer data);
    void addErrorHandler(EventHandler<Exception> value);
    void sendAsync(DataBuffer data);
}
