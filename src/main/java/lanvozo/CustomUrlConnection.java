/*
 * A URLConnection that opens nothing: connect is empty, and callers supply the URL, headers,
 * content length and type, which the getters then report back as stored.
 */
package lanvozo;

import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class CustomUrlConnection extends URLConnection {
    private final HashMap<String, String> headers = new HashMap<String, String>();

    /**
     * Returns the live map, so callers add headers by changing it directly.
     */
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    private int contentLength = 0;

    /**
     * Clamps into int range for getContentLength; 3000000000 stores Integer.MAX_VALUE, 512 is
     * stored unchanged.
     */
    public void setContentLength(long value) {
        if (value <= Integer.MAX_VALUE) {
            contentLength = Math.toIntExact(value);
        }
        else {
            contentLength = Integer.MAX_VALUE;
        }
    }

    private String contentType;

    public void setContentType(String value) {
        contentType = value;
    }

    private int mode = 0;

    @Override
    public void connect() {
        
    }

    /**
     * If the URI cannot become a URL, the exception is dropped and url keeps its previous value.
     */
    public void setUrl(URI uri) {
        try {
            url = uri.toURL();
        }
        catch (Exception ex) {

        }
    }

    public void setMode(int value) {
        mode = value;
    }

    @Override
    public int getContentLength() {
        return contentLength;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    protected CustomUrlConnection(URL url) {
        super(url);
    }

    public CustomUrlConnection() {
        this(null);
    }
}
