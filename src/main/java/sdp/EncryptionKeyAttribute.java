package sdp;

import fm.lanvozo.ls_2;

public class EncryptionKeyAttribute extends EncryptionKey {
    public EncryptionKeyAttribute(String encodedKey) {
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
        ls_2.b(builder, "base64:");
        ls_2.b(builder, this.getEncodedKey());
        return builder.toString();
    }

    private String encodedKey;

    public String getEncodedKey() {
        return this.encodedKey;
    }
}
