package lanvozo;

import java.util.ArrayList;

class RtpEncodingSet {

    public RtpEncodingSet() {
    }

    /**
     * Returns null when the element is not a SortableValueSet. Otherwise builds one encoding per
     * value, in order.
     */
    public static RtpEncodingSet fromSessionDescription(Asn1Element sessionDescription) {
        SortableValueSet encodingsSet = (SortableValueSet)ObjectUtil.castTo(sessionDescription, SortableValueSet.class);
        if (encodingsSet == null) {
            return null;
        }
        RtpEncodingSet result = new RtpEncodingSet();
        ArrayList<RtpEncoding> encodings = new ArrayList<RtpEncoding>();
        Asn1Element[] values = encodingsSet.getValues();
        for (Asn1Element value : values) {
            encodings.add(RtpEncoding.fromElement(value));
        }

        result.setEncodings(encodings.toArray(new RtpEncoding[0]));
        return result;
    }

    /**
     * Returns the first matching encoding. Returns null when encodings are unset or none match.
     */
    public RtpEncoding findEncodingByIds(long[] ids) {
        if (this.getEncodings() != null) {
            for (RtpEncoding encoding : this.getEncodings()) {
                if (EncodingUtil.matchIds(ids, encoding.getIds())) {
                    return encoding;
                }
            }
        }
        return null;
    }

    public RtpEncoding[] getEncodings() {
        return this.encodings;
    }

    private RtpEncoding[] encodings;
    public void setEncodings(RtpEncoding[] value) {
        this.encodings = value;
    }

    public RtpEncodingSet(RtpEncoding[] encodings) {
        this.setEncodings(encodings);
    }

    public SortableValueSet toDescription() {
        ArrayList<Asn1Element> encodings = new ArrayList<Asn1Element>();
        // Needs encodings set. Iterating a null array throws NullPointerException.
        for (RtpEncoding encoding : this.getEncodings()) {
            encodings.add(encoding.toElement());
        }
        return new SortableValueSet(encodings.toArray(new Asn1Element[0]));
    }
}
