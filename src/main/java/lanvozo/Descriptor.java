/*
 * Wraps a text value read from or written to an ASN.1 description element. Parsing accepts several
 * kinds of string element, while serializing always produces a PrintableString.
 */
package lanvozo;

class Descriptor  {
    public Descriptor(String value) {
        setValue(value);
    }

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static Descriptor fromDescription(Asn1Element description)
    {
        // The element kinds are tried in a fixed order, and the first cast that succeeds supplies
        // the text. Any other element type yields null rather than an exception.
        TextElement textElement = ObjectUtil.castOrNull(description, TextElement.class);
        if (textElement != null)
        {
            return new Descriptor(textElement.getText());
        }
        PrintableStringValue printableString = ObjectUtil.castOrNull(description, PrintableStringValue.class);
        if (printableString != null)
        {
            return new Descriptor(printableString.getText());
        }
        BmpStringValue bmpString = ObjectUtil.castOrNull(description, BmpStringValue.class);
        if (bmpString != null)
        {
            return new Descriptor(bmpString.getText());
        }
        UniversalStringValue universalString = ObjectUtil.castOrNull(description, UniversalStringValue.class);
        if (universalString != null)
        {
            return new Descriptor(universalString.getText());
        }
        return null;
    }

    public Asn1Element toDescription()
    {
        // All input descriptions are serialized with PrintableString.
        return new PrintableStringValue(getValue());
    }
}
