package lanvozo;

/**
 * The curve of explicit elliptic-curve parameters (RFC 3279 2.3.5): SEQUENCE { a OCTET STRING,
 * b OCTET STRING, seed BIT STRING OPTIONAL }.
 */
class PayloadFormat {
    private byte[] a;
    private byte[] b;
    private byte[] seed;

    public PayloadFormat(byte[] a, byte[] b, byte[] seed) {
        this.a = a;
        this.b = b;
        this.seed = seed;
    }

    /**
     * Returns null unless the element is a sequence of two octet strings, optionally followed by
     * the seed.
     */
    public static PayloadFormat parse(Asn1Element element) {
        ElementList list = ObjectUtil.castOrNull(element, ElementList.class);
        if (list == null || ArrayUtil2.length(list.getElements()) < 2 || !(list.getElements()[0] instanceof TextPayload) || !(list.getElements()[1] instanceof TextPayload)) {
            return null;
        }
        BitStringValue seed = ArrayUtil2.length(list.getElements()) > 2 ? ObjectUtil.castOrNull(list.getElements()[2], BitStringValue.class) : null;
        return new PayloadFormat(((TextPayload)list.getElements()[0]).getBytes(), ((TextPayload)list.getElements()[1]).getBytes(), seed == null ? null : seed.getBytes());
    }

    public Asn1Element toValue() {
        if (seed == null) {
            return new ElementList(new Asn1Element[] { new TextPayload(a), new TextPayload(b) });
        }
        return new ElementList(new Asn1Element[] { new TextPayload(a), new TextPayload(b), new BitStringValue(seed) });
    }
}
