/*
 * Wraps an encoded key string and renders it as an encryption key value of the form "base64:"
 * followed by the key.
 */
package sdp;

import lanvozo.StringBuilders;


public class EncryptionKeyAttribute extends EncryptionKey {
    public EncryptionKeyAttribute(String encodedKey) {
        // A null key is rejected at construction, so getValue always has a string to append.
        if (encodedKey == null)
            throw new RuntimeException(new Exception("encodedEncryptionKey cannot be null."));
        this.setEncodedKey(encodedKey);
    }

    private void setEncodedKey(String value) {
        this.encodedKey = value;
    }

    @Override
    String getValue() {
        StringBuilder builder = new StringBuilder();
        StringBuilders.appendString(builder, "base64:");
        StringBuilders.appendString(builder, this.getEncodedKey());
        return builder.toString();
    }

    private String encodedKey;

    public String getEncodedKey() {
        return this.encodedKey;
    }
}
