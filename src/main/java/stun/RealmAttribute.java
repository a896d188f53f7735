/*
 * Holds a realm string as a STUN attribute: decode turns a byte range of the buffer into a trimmed
 * UTF-8 string, while valueLength and writeValue report and write the same string's UTF-8
 * encoding. Both decoding and the public constructor store the value through setValue, so its
 * 127-character limit holds for every instance.
 */
package stun;

import lanvozo.Utf8Codec;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import lanvozo.StringComparison;


public class RealmAttribute extends StunAttribute {

    private RealmAttribute() {

    }

    /**
     * Reads length bytes starting at the buffer's current index plus offset, so offset is not an
     * absolute position in the data array.
     */
    public static RealmAttribute decode(DataBuffer buffer, int offset, int length) {
        String value = Utf8Codec.create().fromUtf8Range(buffer.getData(), buffer.getIndex() + offset, length);
        value = value.trim();
        // strip trailing null characters
        while (StringUtil.endsWith(value, "\0", StringComparison.Ordinal)) {
            value = StringUtil.substring(value, 0, StringUtil.length(value) - 1);
        }
        RealmAttribute realmAttribute = new RealmAttribute();
        realmAttribute.setValue(value);
        return realmAttribute;
    }

    @Override
    protected int valueLength() {
        // The size is in UTF-8 bytes, matching what writeValue writes, and may be larger than the
        // character count checked in setValue.
        return Utf8Codec.create().utf8Length(getValue());
    }

    @Override
    protected void writeValue(DataBuffer buffer, int offset) {
        buffer.writeBytesAt(Utf8Codec.create().toUtf8Bytes(getValue()), offset);
    }

    private String value;

    public String getValue() {
        return value;
    }

    /**
        Initializes a new instance of the class.
        @param value
        The realm; must have fewer than 128 characters.
     */
    public RealmAttribute(String value) {
        setValue(value);
    }

    public void setValue(String value) {
        // Checks characters, not bytes, so a value of 127 multi-byte characters is accepted.
        if (StringUtil.length(value) > 127) {
            throw new RuntimeException(new Exception("value must have fewer than 128 characters."));
        }
        this.value = value;
    }

    @Override
    public String toString() {
        return StringUtil.format("REALM {0}", getValue());
    }

    @Override
    public int typeCode() {
        return StunAttribute.realmType();
    }
}
