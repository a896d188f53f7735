/*
 * Base for WebSocket clients. It holds the URL, an integer state, a user tag and five event
 * handlers, while subclasses supply header setup, connecting and sending. The constructor routes
 * the URL through setUrl so the scheme rewrite applies from the start. The handlers are only
 * stored and returned here.
 */
package lanvozo;

import java.util.HashMap;

public abstract class WebSocketClient {
    /**
     * Connection state as an int, whose values are whatever callers pass to setState.
     */
    private int state;

    private EventHandler<ConnectFailedEvent> onOpen;

    private EventHandler<ConfigHolder> onClose;

    private EventHandler<ConnectionBinding> onMessage;

    private EventHandler<ErrorArgs> onError;

    private EventHandler<BinaryArgs> onBinary;

    private Object tag;

    private String url;

    public int getState() {
        return state;
    }

    public void setState(int value) {
        state = value;
    }

    public EventHandler<ConnectFailedEvent> getOnOpen() {
        return onOpen;
    }

    public void setOnOpen(EventHandler<ConnectFailedEvent> value) {
        onOpen = value;
    }

    public EventHandler<ConfigHolder> getOnClose() {
        return onClose;
    }

    public void setOnClose(EventHandler<ConfigHolder> value) {
        onClose = value;
    }

    public EventHandler<ConnectionBinding> getOnMessage() {
        return onMessage;
    }

    public void setOnMessage(EventHandler<ConnectionBinding> value) {
        onMessage = value;
    }

    public EventHandler<ErrorArgs> getOnError() {
        return onError;
    }

    public void setOnError(EventHandler<ErrorArgs> value) {
        onError = value;
    }

    public EventHandler<BinaryArgs> getOnBinary() {
        return onBinary;
    }

    public void setOnBinary(EventHandler<BinaryArgs> value) {
        onBinary = value;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object value) {
        tag = value;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Turns http and https URLs into ws and wss, at the start only. A null value throws
     * NullPointerException.
     */
    public void setUrl(String value) {
        url = value;

        url = url.replaceFirst("^https://", "wss://");

        url = url.replaceFirst("^http://", "ws://");
    }

    public WebSocketClient(String url) {
        setUrl(url);
    }

    public abstract void setHeaders(HashMap<String, String> headers);

    public abstract void connect();

    public abstract HttpTransportResponse send(HttpTransportRequest data);

    public abstract void sendAsync(HttpTransportRequest data, EventHandler<HttpTransportResponse> callback);
}
