package lanvozo;

/**
 * Base of the constructed ASN.1 values (SEQUENCE, SET) that hold a list of elements.
 */
abstract class CompositeValue extends Asn1Element {
    private Asn1Element[] values = new Asn1Element[0];

    public Asn1Element[] getValues() {
        return values;
    }

    public void setValues(Asn1Element[] values) {
        this.values = values;
    }

    public Asn1Element[] getElements() {
        return values;
    }
}
