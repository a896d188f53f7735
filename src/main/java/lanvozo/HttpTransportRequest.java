/*
 * The request the transports actually send. Its body is either bytes or text, and the two
 * transports shown read that choice differently. method defaults to Post, and headers start empty
 * and are filled through the map getHeaders returns. The connection and completed handlers and the
 * attachment are only stored here for the transport to use.
 */
package lanvozo;

import java.util.HashMap;

/**
 * An HTTP request as the transports send it: URL, method, headers, timeout in milliseconds and a
 * binary or text body, with the handlers told when its connection is created and when it completes.
 */
public class HttpTransportRequest extends fm.lanvozo.BindingBase implements ConnectionHandler {
    private String url;

    /**
     * Post unless a caller sets another method.
     */
    private HttpMethod method = HttpMethod.Post;

    /**
     * Has no setter: headers are added to the live map that getHeaders returns.
     */
    private HashMap<String, String> headers = new HashMap<>();

    /**
     * In milliseconds; DefaultWebSocketClient waits this long for the frame that answers.
     */
    private int timeout;

    /**
     * DefaultRequestTransport calls execute when this is set and executeDecoded when it is null,
     * so a text request must leave body null.
     */
    private byte[] body;

    /**
     * DefaultWebSocketClient sends this as a text frame when it is set, and falls back to body
     * only when it is null.
     */
    private String bodyString;

    private Object attachment;

    private EventHandler<ConnectionBinding> connectionHandler;

    private EventHandler<ErrorArgs> completedHandler;

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        url = value;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod value) {
        method = value;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int value) {
        timeout = value;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] value) {
        body = value;
    }

    public String getBodyString() {
        return bodyString;
    }

    public void setBodyString(String value) {
        bodyString = value;
    }

    public Object getAttachment() {
        return attachment;
    }

    public void setAttachment(Object value) {
        attachment = value;
    }

    public EventHandler<ConnectionBinding> getConnectionHandler() {
        return connectionHandler;
    }

    public void setConnectionHandler(EventHandler<ConnectionBinding> value) {
        connectionHandler = value;
    }

    public EventHandler<ErrorArgs> getCompletedHandler() {
        return completedHandler;
    }

    public void setCompletedHandler(EventHandler<ErrorArgs> value) {
        completedHandler = value;
    }

    /**
     * These four fields have setters only, and nothing in this class reads them back.
     */
    private Object sender;

    private String clientId;

    private Object context;

    private String tag;

    public void setSender(Object value) {
        sender = value;
    }

    public void setClientId(String value) {
        clientId = value;
    }

    public void setContext(Object value) {
        context = value;
    }

    public void setTag(String value) {
        tag = value;
    }
}
