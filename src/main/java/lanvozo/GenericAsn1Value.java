package lanvozo;

/**
 * An ASN.1 element of a class or tag with no type of its own (context-tagged values among them):
 * its header fields and content bytes as read.
 */
class GenericAsn1Value extends Asn1Element {
    private int tag;
    private int tagClass;
    private boolean constructed;
    private boolean isIndefinite;
    private byte[] content;

    public static GenericAsn1Value fromContent(int tag, int tagClass, boolean constructed, boolean isIndefinite, byte[] content) {
        GenericAsn1Value value = new GenericAsn1Value();
        value.tag = tag;
        value.tagClass = tagClass;
        value.constructed = constructed;
        value.isIndefinite = isIndefinite;
        value.content = content;
        return value;
    }

    @Override
    public byte[] getContentBytes() {
        return content;
    }

    @Override
    public void getHeaderInfo(IntHolder tagHolder, IntHolder tagClassHolder, BitFlag constructedHolder, BitFlag isIndefiniteHolder) {
        tagHolder.setValue(tag);
        tagClassHolder.setValue(tagClass);
        constructedHolder.setValue(constructed);
        isIndefiniteHolder.setValue(isIndefinite);
    }
}
