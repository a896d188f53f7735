package lanvozo;

/**
 * The field of explicit elliptic-curve parameters (RFC 3279 2.3.5): SEQUENCE { fieldType OBJECT
 * IDENTIFIER, parameters ANY }.
 */
class Encoding {
    private long[] fieldType;
    private Asn1Element parameters;

    public Encoding(long[] fieldType, Asn1Element parameters) {
        this.fieldType = fieldType;
        this.parameters = parameters;
    }

    /**
     * Returns null unless the element is a sequence of an identifier and its parameters.
     */
    public static Encoding parse(Asn1Element element) {
        ElementList list = ObjectUtil.castOrNull(element, ElementList.class);
        if (list == null || ArrayUtil2.length(list.getElements()) < 2 || !(list.getElements()[0] instanceof JsonLongArray)) {
            return null;
        }
        return new Encoding(((JsonLongArray)list.getElements()[0]).getValues(), list.getElements()[1]);
    }

    public Asn1Element toValue() {
        return new ElementList(new Asn1Element[] { new JsonLongArray(fieldType), parameters });
    }
}
