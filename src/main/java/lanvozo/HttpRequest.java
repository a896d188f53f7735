/*
 * Holds one batch of messages and how to post it: the URL, timeout, whether to send it binary,
 * extra headers and two handlers. Every field goes through a plain accessor, and nothing here
 * sends or validates. The handlers are only stored here; this class never invokes them.
 */
package lanvozo;

import fm.lanvozo.BindingBase;

import java.util.HashMap;

/**
 * A batch of Bayeux messages to post to a server URL, as JSON or, when binary, as the encoded
 * batch; with the handlers told when the request is created and when its answer arrives.
 */
class HttpRequest extends BindingBase {
    private Message[] messages;

    private String url;

    private int timeout;

    /**
     * True asks for the binary encoding of the batch instead of JSON.
     */
    private boolean binary;

    /**
     * sender, clientId, context and tag have getters but no setters in this class.
     */
    private Object sender;

    private String clientId;

    private Object context;

    private String tag;

    /**
     * Starts empty and has no setter. getHeaders returns this map itself, so callers add headers
     * by putting them into it.
     */
    private HashMap<String, String> headers = new HashMap<String, String>();

    /**
     * Stored for the code that sends the request and may stay null.
     */
    private EventHandler<RequestNotification> onRequestCreated;

    private EventHandler<ResponseNotification> onResponseReceived;

    public Message[] getMessages() {
        return messages;
    }

    public void setMessages(Message[] value) {
        messages = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        url = value;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int value) {
        timeout = value;
    }

    public boolean isBinary() {
        return binary;
    }

    public void setBinary(boolean value) {
        binary = value;
    }

    public Object getSender() {
        return sender;
    }

    public String getClientId() {
        return clientId;
    }

    public Object getContext() {
        return context;
    }

    public String getTag() {
        return tag;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public EventHandler<RequestNotification> getOnRequestCreated() {
        return onRequestCreated;
    }

    public void setOnRequestCreated(EventHandler<RequestNotification> value) {
        onRequestCreated = value;
    }

    public EventHandler<ResponseNotification> getOnResponseReceived() {
        return onResponseReceived;
    }

    public void setOnResponseReceived(EventHandler<ResponseNotification> value) {
        onResponseReceived = value;
    }
}
