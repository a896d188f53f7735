package lanvozo;

/**
 * ASN.1 NULL (universal tag 5): no content; content of any length is no NULL.
 */
class NullValue extends Asn1Element {
    public NullValue() {
    }

    public static NullValue fromContent(byte[] content) {
        return ArrayUtil2.length(content) == 0 ? new NullValue() : null;
    }

    @Override
    public byte[] getContentBytes() {
        return new byte[0];
    }

    @Override
    public void getHeaderInfo(IntHolder tag, IntHolder tagClass, BitFlag constructed, BitFlag isIndefinite) {
        tag.setValue(5);
        tagClass.setValue(0);
        constructed.setValue(false);
        isIndefinite.setValue(false);
    }
}
