package lanvozo;

/**
 * ASN.1 BIT STRING (universal tag 3) of whole bytes: the content is a count of unused bits (0),
 * then the bytes.
 */
class BitStringValue extends Asn1Element {
    private byte[] bytes;

    public BitStringValue(byte[] bytes) {
        this.bytes = bytes;
    }

    public static BitStringValue fromContent(byte[] content) {
        return new BitStringValue(ByteUtil.copyOfRange(content, 1, ArrayUtil2.length(content) - 1));
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public byte[] getContentBytes() {
        ByteWriter writer = new ByteWriter();
        writer.write((byte)0);
        writer.write(bytes);
        return writer.toByteArray();
    }

    @Override
    public void getHeaderInfo(IntHolder tag, IntHolder tagClass, BitFlag constructed, BitFlag isIndefinite) {
        tag.setValue(3);
        tagClass.setValue(0);
        constructed.setValue(false);
        isIndefinite.setValue(false);
    }
}
