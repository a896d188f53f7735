package lanvozo;

import fm.lanvozo.IdentifiedCallback;

/**
 * How a WebSocket is opened (MediaWebSocket.open): its headers, its connect timeout in
 * milliseconds (0 waits as long as it takes), the sender it is opened for, and the handlers of
 * its outcome, of a failure once it is open and of each message; the message and the success name
 * it as their source (DataMessage, ConfigHolder). A handler set to null is no longer called.
 */
public class Peer {
    private IdentifiedCallback<ConfigHolder> onSuccess;

    private IdentifiedCallback<ConnectFailedEvent> onFailure;

    private IdentifiedCallback<BinaryArgs> onStreamFailure;

    private IdentifiedCallback<DataMessage> onMessage;

    private Cache<String, String> headers;

    private int timeout;

    private Object sender;

    public IdentifiedCallback<ConfigHolder> getOnSuccess() {
        return onSuccess;
    }

    public void setOnSuccess(IdentifiedCallback<ConfigHolder> value) {
        onSuccess = value;
    }

    public IdentifiedCallback<ConnectFailedEvent> getOnFailure() {
        return onFailure;
    }

    public void setOnFailure(IdentifiedCallback<ConnectFailedEvent> value) {
        onFailure = value;
    }

    public IdentifiedCallback<BinaryArgs> getOnStreamFailure() {
        return onStreamFailure;
    }

    public void setOnStreamFailure(IdentifiedCallback<BinaryArgs> value) {
        onStreamFailure = value;
    }

    public IdentifiedCallback<DataMessage> getOnMessage() {
        return onMessage;
    }

    public void setOnMessage(IdentifiedCallback<DataMessage> value) {
        onMessage = value;
    }

    public Cache<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Cache<String, String> value) {
        headers = value;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int value) {
        timeout = value;
    }

    public void setSender(Object value) {
        sender = value;
    }
}
