/*
 * Base for WebSocket clients: it stores the target URL, a counter, a tag and five event callbacks,
 * and leaves header setup, sending and closing to subclasses. The URL always passes through
 * setUrl, which rewrites http and https schemes to their WebSocket forms, so both the constructor
 * and later calls get the rewrite. Sending comes in two forms: one returns a ConnectionResponse,
 * the other delivers it to a callback.
 */
package fm.lanvozo;

import java.util.HashMap;

public abstract class WebSocketBase
{
    private String url;
    private int count;

    private Callback<FailureInfo> openHandler;
    private Callback<CloseEvent> closeHandler;
    private Callback<ConnectionHolder> errorHandler;
    private Callback<MessageEvent> messageHandler;
    private Callback<ErrorContext> dataHandler;

    private Object tag;

    public WebSocketBase(String url)
    {
        this.setUrl(url);
    }

    public int getCount()
    {
        return this.count;
    }

    public Callback<FailureInfo> getOpenHandler()
    {
        return this.openHandler;
    }

    public Callback<CloseEvent> getCloseHandler()
    {
        return this.closeHandler;
    }

    public Callback<ConnectionHolder> getErrorHandler()
    {
        return this.errorHandler;
    }

    public Callback<MessageEvent> getMessageHandler()
    {
        return this.messageHandler;
    }

    public Callback<ErrorContext> getDataHandler()
    {
        return this.dataHandler;
    }

    public Object getTag()
    {
        return this.tag;
    }

    public String getUrl()
    {
        return this.url;
    }

    public void setCount(int value)
    {
        this.count = value;
    }

    public void setOpenHandler(Callback<FailureInfo> value)
    {
        this.openHandler = value;
    }

    public void setCloseHandler(Callback<CloseEvent> value)
    {
        this.closeHandler = value;
    }

    public void setErrorHandler(Callback<ConnectionHolder> value)
    {
        this.errorHandler = value;
    }

    public void setMessageHandler(Callback<MessageEvent> value)
    {
        this.messageHandler = value;
    }

    public void setDataHandler(Callback<ErrorContext> value)
    {
        this.dataHandler = value;
    }

    public void setTag(Object value)
    {
        this.tag = value;
    }

    public void setUrl(String value)
    {
        value = value.replaceFirst("^https://", "wss://");
        value = value.replaceFirst("^http://", "ws://");
        this.url = value;
    }

    public abstract void addHeaders(HashMap<String, String> headers);

    public abstract ConnectionResponse beginSend(final RequestData request);

    public abstract void close();

    public abstract void sendWithCallback(final RequestData request, final Callback<ConnectionResponse> callback);
}
