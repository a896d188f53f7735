package stun;

import lanvozo.Ee_2;
import lanvozo.M1_2;
import lanvozo.Wd_2;
import lanvozo.Xd_2;

/**
 * The only constructor is private, so instances come only from decode.
 */
public class SoftwareAttribute extends StunAttribute {

    private SoftwareAttribute() {

    }

    /**
     * A decoded value of 128 or more characters throws from setValue instead of returning an
     * attribute.
     */
    public static SoftwareAttribute decode(M1_2 buffer, int offset, int length) {
        String value = Ee_2.c(buffer.m(), buffer.p() + offset, length);
        // Trimming runs first, so the loop below only sees what trim left at the end.
        value = value.trim();
        // strip trailing null characters
        while (Xd_2.e(value, "\0", Wd_2.Ordinal)) {
            value = Xd_2.A(value, 0, Xd_2.q(value) - 1);
        }
        SoftwareAttribute softwareAttribute = new SoftwareAttribute();
        softwareAttribute.setValue(value);
        return softwareAttribute;
    }

    @Override
    protected int getValueLength() {
        return Ee_2.e(getValue());
    }

    @Override
    protected void writeValue(M1_2 buffer, int offset) {
        buffer.R0(Ee_2.d(getValue()), offset);
    }

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // The limit is inclusive at 127, so 127 characters pass and 128 throw.
        if (Xd_2.q(value) > 127) {
            throw new RuntimeException(new Exception("value must have fewer than 128 characters."));
        }
        this.value = value;
    }

    @Override
    public String toString() {
        return Xd_2.f("SOFTWARE {0}", getValue());
    }

    @Override
    public int getType() {
        return StunAttribute.typeSoftware();
    }
}
