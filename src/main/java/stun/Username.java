package stun;

import lanvozo.DataBuffer;
import lanvozo.Ee_2;
import lanvozo.Wd_2;
import lanvozo.Xd_2;

/**
 * Contains the user name of a STUN message.
 */
public class Username extends StunAttribute {

    private String username;

    @Override
    protected int getValueLength() {
        return Ee_2.e(getUsername());
    }

    @Override
    protected void writeValue(DataBuffer buffer, int index) {
        buffer.R0(Ee_2.d(getUsername()), index);
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String value) {
        if (Ee_2.e(value) > 512) {
            throw new RuntimeException(new Exception("value may not exceed 512 bytes in UTF-8 encoding."));
        }
        this.username = value;
    }

    @Override
    public String toString() {
        return Xd_2.f("USERNAME {0}", getUsername());
    }

    @Override
    public int getType() {
        return StunAttribute.typeUsername();
    }

    private Username() {
    }

    public static Username read(DataBuffer value, int index, int length) {
        int available = Math.max(0, Math.min(length, value.getLength() - index));
        String text = Ee_2.c(value.getData(), value.getIndex() + index, available).trim();
        // Strip trailing NUL characters
        while ((Xd_2.e(text, "\u0000", Wd_2.Ordinal))) {
            text = Xd_2.A(text, 0, Xd_2.q(text) - 1);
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
