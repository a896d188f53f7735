/*
 * Wraps a non-null URI as an encryption key value written as "uri:" followed by the URI's string
 * form.
 */
package sdp;

import lanvozo.StringBuilders;


import java.net.URI;

public class UriAttribute extends EncryptionKey {
    public UriAttribute(URI uri) {
        // Rejecting null here lets getValue call toString on the URI without a check.
        if (uri == null)
            throw new RuntimeException(new Exception("uri cannot be null."));
        this.setUri(uri);
    }

    private void setUri(URI value) {
        this.uri = value;
    }

    @Override
    String getValue() {
        StringBuilder builder = new StringBuilder();
        StringBuilders.appendString(builder, "uri:");
        StringBuilders.appendString(builder, this.getUri().toString());
        return builder.toString();
    }

    private URI uri;

    public URI getUri() {
        return this.uri;
    }
}
