/*
 * Holds a sequence of ASN.1 elements. parse decodes a byte array into consecutive elements, and on
 * output they are written back as one constructed element whose content is their encodings laid
 * end to end.
 */
package lanvozo;

import java.util.ArrayList;

class ElementList extends CompositeValue {
    public ElementList() {
        this(new Asn1Element[] {});
    }

    public ElementList(Asn1Element[] ontoList) {
        super.setValues(ontoList);
    }

    public static ElementList parse(byte[] data) {
        ArrayList<Asn1Element> results = new ArrayList<Asn1Element>();

        int index = 0;
        
        // Empty data skips the loop and gives an empty list.
        while (index < ArrayUtil2.length(data)) {
            IntHolder bytesRead = new IntHolder(0);

            Asn1Element decoder = Asn1Element.decodeFrom(data, index, bytesRead);

            index += bytesRead.getValue();

            // A single undecodable element makes the whole parse return null rather than a partial
            // list.
            if (decoder == null)
                return null;
            else
                results.add(decoder);
        }

        return new ElementList(results.toArray(new Asn1Element[]{}));
    }

    @Override
    public byte[] getContentBytes() {
        ByteWriter tempWriter = new ByteWriter();

        for (int i = 0; i < super.getValues().length; i++) {
            Asn1Element element = super.getValues()[i];

            // Null entries are skipped, so they add no bytes.
            if (element != null)
                tempWriter.write(element.getEncoded());
        }

        return tempWriter.toByteArray();
    }

    @Override
    public void getHeaderInfo(IntHolder tag, IntHolder tagClass, BitFlag constructed, BitFlag isIndefinite) {
        // Universal class tag 16, which ASN.1 assigns to SEQUENCE, with a definite length.
        tag.setValue(16);
        tagClass.setValue(0);
        constructed.setValue(true);
        isIndefinite.setValue(false);
    }
}
