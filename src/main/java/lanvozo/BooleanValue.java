package lanvozo;

/**
 * ASN.1 BOOLEAN (universal tag 1): one byte, 0xFF for true and 0 for false; any non-zero byte
 * reads as true.
 */
class BooleanValue extends Asn1Element {
    private boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    public static BooleanValue fromContent(byte[] content) {
        return new BooleanValue(ArrayUtil2.length(content) > 0 && content[0] != 0);
    }

    @Override
    public byte[] getContentBytes() {
        return new byte[] { value ? (byte)0xFF : (byte)0 };
    }

    @Override
    public void getHeaderInfo(IntHolder tag, IntHolder tagClass, BitFlag constructed, BitFlag isIndefinite) {
        tag.setValue(1);
        tagClass.setValue(0);
        constructed.setValue(false);
        isIndefinite.setValue(false);
    }
}
