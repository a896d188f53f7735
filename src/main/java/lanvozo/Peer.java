package lanvozo;

import fm.lanvozo.l4_2;

/**
 * How a WebSocket is opened (MediaWebSocket.open): its headers, its connect timeout in
 * milliseconds (0 waits as long as it takes), the sender it is opened for, and the handlers of
 * its outcome, of a failure once it is open and of each message; the message and the success name
 * it as their source (DataMessage, ConfigHolder). A handler set to null is no longer called.
 */
public class Peer {
    private l4_2<ConfigHolder> onSuccess;

    private l4_2<ConnectFailedEvent> onFailure;

    private l4_2<BinaryArgs> onStreamFailure;

    private l4_2<DataMessage> onMessage;

    private Cache<String, String> headers;

    private int timeout;

    private Object sender;

    public l4_2<ConfigHolder> getOnSuccess() {
        return onSuccess;
    }

    public void setOnSuccess(l4_2<ConfigHolder> value) {
        onSuccess = value;
    }

    public l4_2<ConnectFailedEvent> getOnFailure() {
        return onFailure;
    }

    public void setOnFailure(l4_2<ConnectFailedEvent> value) {
        onFailure = value;
    }

    public l4_2<BinaryArgs> getOnStreamFailure() {
        return onStreamFailure;
    }

    public void setOnStreamFailure(l4_2<BinaryArgs> value) {
        onStreamFailure = value;
    }

    public l4_2<DataMessage> getOnMessage() {
        return onMessage;
    }

    public void setOnMessage(l4_2<DataMessage> value) {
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
