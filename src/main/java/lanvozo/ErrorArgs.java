/*
 * Carries what a request's completed handler receives: the request, the URLConnection it used and
 * the caller's attachment. Each field is null until its setter runs.
 */
package lanvozo;

import java.net.URLConnection;

/**
 * What a request's completed handler gets: the request, its connection and the caller's attachment.
 */
public class ErrorArgs {
    private HttpTransportRequest request;

    private URLConnection connection;

    /**
     * Opaque to this class, which only stores and returns it.
     */
    private Object attachment;

    public HttpTransportRequest getRequest() {
        return request;
    }

    public void setRequest(HttpTransportRequest value) {
        request = value;
    }

    public URLConnection getConnection() {
        return connection;
    }

    public void setConnection(URLConnection value) {
        connection = value;
    }

    public Object getAttachment() {
        return attachment;
    }

    public void setAttachment(Object value) {
        attachment = value;
    }
}
