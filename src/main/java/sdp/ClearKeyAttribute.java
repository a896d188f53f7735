/*
 * Gives a key that is sent in the clear; getValue writes it as "clear:" followed by the key.
 */
package sdp;

import lanvozo.StringBuilders;

/**
 * An encryption key given in the clear: "clear:key".
 */
public class ClearKeyAttribute extends EncryptionKey {
    private String key;

    public ClearKeyAttribute(String key) {
        // A null key fails here at construction, before getValue could append it.
        if (key == null)
            throw new RuntimeException(new Exception("key cannot be null."));
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    @Override
    String getValue() {
        StringBuilder builder = new StringBuilder();
        StringBuilders.appendString(builder, "clear:");
        StringBuilders.appendString(builder, this.key);
        return builder.toString();
    }
}
