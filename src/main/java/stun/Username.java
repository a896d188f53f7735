package stun;

import lanvozo.Utf8Codec;

import lanvozo.StringUtil;

import lanvozo.StringComparison;

import lanvozo.DataBuffer;

/**
 * Contains the user name of a STUN message.
 */
public class Username extends StunAttribute {

    private String username;

    @Override
    protected int getValueLength() {
        return Utf8Codec.create().utf8Length(getUsername());
    }

    @Override
    protected void writeValue(DataBuffer buffer, int index) {
        buffer.R0(Utf8Codec.create().toUtf8Bytes(getUsername()), index);
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String value) {
        if (Utf8Codec.create().utf8Length(value) > 512) {
            throw new RuntimeException(new Exception("value may not exceed 512 bytes in UTF-8 encoding."));
        }
        this.username = value;
    }

    @Override
    public String toString() {
        return StringUtil.format("USERNAME {0}", getUsername());
    }

    @Override
    public int getType() {
        return StunAttribute.typeUsername();
    }

    private Username() {
    }

    public static Username read(DataBuffer value, int index, int length) {
        int available = Math.max(0, Math.min(length, value.getLength() - index));
        String text = Utf8Codec.create().fromUtf8Range(value.getData(), value.getIndex() + index, available).trim();
        // Strip trailing NUL characters
        while ((StringUtil.endsWith(text, "\u0000", StringComparison.Ordinal))) {
            text = StringUtil.substring(text, 0, StringUtil.length(text) - 1);
        }

        Username username = new Username();
        username.setUsername(text);
        return username;
    }

    /**
     * Create a Username instance containing the specified username.
     *
     * @param value username.
     */
    public Username(String value) {
        setUsername(value);
    }
}
