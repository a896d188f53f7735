/*
 * Describes an RTP stream in one of two encoded forms: a plain list of SSRC numbers, or a
 * version-1 element list holding encoding, payload format, media kind, timestamp and an optional
 * sequence number. parse reads either form from an Asn1Element and toValue writes it back, with a
 * null value standing for a descriptor that holds neither form.
 */
package lanvozo;

import java.util.ArrayList;
import java.util.List;

class RtpStreamDescriptor {
    private EcPoint mediaKind;
    private PayloadFormat payloadFormat;
    private Encoding encoding;
    private long[] ssrcs;

    private long timestamp;

    /**
     * Starts empty, so a descriptor parsed without a sixth element writes none in toValue.
     */
    private OptionalLong sequenceNumber = new OptionalLong();

    public RtpStreamDescriptor() { }

    public static RtpStreamDescriptor parse(Asn1Element asn1) {
        JsonLongArray lA = ObjectUtil.castOrNull(asn1, JsonLongArray.class);
        if (lA != null) {
            return new RtpStreamDescriptor(lA.getValues());
        }

        ElementList eL = ObjectUtil.castOrNull(asn1, ElementList.class);
        if (eL != null) {
            // Five elements are required: version, encoding, payload format, media kind and
            // timestamp; a shorter list gives null rather than a partial descriptor.
            if (ArrayUtil2.length(eL.getElements()) < 5) {
                return null;
            }

            // Only version 1 is read. The cast assumes element 0 is an IntegerValue and throws
            // ClassCastException otherwise, as do the casts at positions 4 and 5.
            if (((IntegerValue)eL.getElements()[0]).getValue() != 1) {
                return null;
            }

            Encoding encoding = Encoding.parse(eL.getElements()[1]);
            PayloadFormat payloadFormat = PayloadFormat.parse(eL.getElements()[2]);
            EcPoint mediaKind = EcPoint.parseAttribute(eL.getElements()[3]);
            long timestamp = ((IntegerValue)eL.getElements()[4]).getValue();

            RtpStreamDescriptor rSD = new RtpStreamDescriptor(encoding, payloadFormat, mediaKind, timestamp);

            // Element 5 is the optional sequence number, and any elements after it are ignored.
            if (ArrayUtil2.length(eL.getElements()) > 5) {
                rSD.setSequenceNumber(new OptionalLong(((IntegerValue)eL.getElements()[5]).getValue()));
            }

            return rSD;
        }

        // Input of any other type, such as NullValue, gives an empty descriptor, and its toValue
        // returns NullValue again.
        return new RtpStreamDescriptor();
    }

    public EcPoint getMediaKind() {
        return mediaKind;
    }

    public OptionalLong getSequenceNumber() {
        return sequenceNumber;
    }

    public PayloadFormat getPayloadFormat() {
        return payloadFormat;
    }

    public Encoding getEncoding() {
        return encoding;
    }

    public long[] getSsrcs() {
        return ssrcs;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setMediaKind(EcPoint value) {
        mediaKind = value;
    }

    public void setSequenceNumber(OptionalLong value) {
        sequenceNumber = value;
    }

    public void setPayloadFormat(PayloadFormat value) {
        payloadFormat = value;
    }

    public void setEncoding(Encoding value) {
        encoding = value;
    }


    public void setSsrcs(long[] value) {
        ssrcs = value;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }

    public Asn1Element toValue() {
        // SSRCs take precedence over the other fields, so a descriptor with both set is written
        // only as the SSRC list.
        if (getSsrcs() != null) {
            return new JsonLongArray(getSsrcs());
        } else if (getPayloadFormat() != null) {
            List<Asn1Element> eL = new ArrayList<Asn1Element>();

            // The leading 1 is the version number that parse checks for.
            eL.add(new IntegerValue(1));
            eL.add(getEncoding().toValue());
            eL.add(getPayloadFormat().toValue());
            eL.add(getMediaKind().toAttribute());
            eL.add(new IntegerValue(getTimestamp()));

            if (getSequenceNumber().isPresent()) {
                eL.add(new IntegerValue(getSequenceNumber().getValue()));
            }

            return new ElementList(eL.toArray(new Asn1Element[0]));
        } else {
            return new NullValue();
        }
    }

    public RtpStreamDescriptor(Encoding encoding, PayloadFormat payloadFormat,
                               EcPoint mediaKind, long timestamp) {
        setEncoding(encoding);
        setPayloadFormat(payloadFormat);
        setMediaKind(mediaKind);
        setTimestamp(timestamp);
    }

    public RtpStreamDescriptor(long[] ssrcs) {
        setSsrcs(ssrcs);
    }
}
