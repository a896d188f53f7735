/*
 * Holds SourceInfo encodings and converts them to and from a SortableValueSet of Asn1Element
 * values, one element per encoding in order, and finds an encoding by its exact list of source
 * ids.
 */
package lanvozo;

import java.util.ArrayList;

class RtpEncodingSet {

    public RtpEncodingSet() {
    }

    public static RtpEncodingSet fromSessionDescription(Asn1Element sessionDescription) {
        // An element that is not a SortableValueSet yields null rather than an empty set.
        SortableValueSet encodingsSet = (SortableValueSet)ObjectUtil.castOrNull(sessionDescription, SortableValueSet.class);
        if (encodingsSet == null) {
            return null;
        }
        RtpEncodingSet result = new RtpEncodingSet();
        ArrayList<SourceInfo> encodings = new ArrayList<SourceInfo>();
        Asn1Element[] values = encodingsSet.getValues();
        for (Asn1Element value : values) {
            encodings.add(SourceInfo.parse(value));
        }

        result.setEncodings(encodings.toArray(new SourceInfo[0]));
        return result;
    }

    /**
     * Returns the first encoding whose source ids JsonLongArray.areEqual reports equal to ids, or
     * null when none match or no encodings are set.
     */
    public SourceInfo findEncodingByIds(long[] ids) {
        if (this.getEncodings() != null) {
            for (SourceInfo encoding : this.getEncodings()) {
                if (JsonLongArray.areEqual(ids, encoding.getSourceIds())) {
                    return encoding;
                }
            }
        }
        return null;
    }

    public SourceInfo[] getEncodings() {
        return this.encodings;
    }

    private SourceInfo[] encodings;
    public void setEncodings(SourceInfo[] value) {
        this.encodings = value;
    }

    public RtpEncodingSet(SourceInfo[] encodings) {
        this.setEncodings(encodings);
    }

    public SortableValueSet toDescription() {
        ArrayList<Asn1Element> encodings = new ArrayList<Asn1Element>();
        // Encodings must be set first; the no-argument constructor leaves them null.
        for (SourceInfo encoding : this.getEncodings()) {
            encodings.add(encoding.toElements());
        }
        return new SortableValueSet(encodings.toArray(new Asn1Element[0]));
    }
}
