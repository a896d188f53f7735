/*
 * Holds a URL connection together with a handler and an arbitrary attachment object, each set
 * independently through its own setter.
 */
package lanvozo;

import java.net.URLConnection;

public class ConnectionBinding {
    private URLConnection connection;

    public void setConnection(URLConnection value) {
        this.connection = value;
    }

    private ConnectionHandler handler;

    public void setHandler(ConnectionHandler value) {
        this.handler = value;
    }

    private Object attachment;

    public void setAttachment(Object value) {
        this.attachment = value;
    }
}
