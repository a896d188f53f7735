/*
 * An ASN.1 element holding a string: fromBytes turns raw bytes into that string through ByteCodec,
 * getContentBytes converts it back, and the header never varies.
 */
package lanvozo;

class StringValue extends Asn1Element {
    public StringValue(String value) {
        setValue(value);
    }

    public static StringValue fromBytes(byte[] value) {
        // Converts the whole array, from offset 0 to its full length.
        return new StringValue(ByteCodec.encodeRange(value, (int) 0, ArrayUtil2.length(value)));
    }

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public byte[] getContentBytes() {
        // Recomputed from the current value on each call, so a later setValue changes the content.
        return ByteCodec.decode(getValue());
    }

    @Override
    public void getHeaderInfo(IntHolder tag, IntHolder tagClass, BitFlag constructed, BitFlag isIndefinite) {
        // Header is fixed: tag 25, primitive, definite form, with tag class 0 (universal) whatever
        // the content.
        tag.setValue(25);
        tagClass.setValue(0);
        constructed.setValue(false);
        isIndefinite.setValue(false);
    }
}
