/*
 * Holds a payload type, the feedback type in mediaKind and an optional parameter in handlingFee.
 * parse reads them from space-separated tokens, and formatValue writes them back in the same
 * order, so parsed values round-trip. The constructor gives it the IdenticalPerPT scope.
 */
package rtcp;

import lanvozo.IntegerStrings;
import lanvozo.StringUtil;
import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

/**
 * An RTCP feedback capability of a payload type, "a=rtcp-fb:96 nack pli" (RFC 4585 4.2); the
 * payload type "*" (every format) is -1.
 */
public class RtcpFeedbackAttribute extends SdpAttribute {
    private int payloadType;
    private String mediaKind;
    private String handlingFee;

    public RtcpFeedbackAttribute(int payloadType, String type, String parameter) {
        this.payloadType = payloadType;
        this.mediaKind = type;
        this.handlingFee = parameter;
        super.setAttributeKind(AttributeKind.RtcpFeedbackAttribute);
        super.setAttributeScope(AttributeScope.IdenticalPerPT);
    }

    public static RtcpFeedbackAttribute parse(String value) {
        String[] parts = StringUtil.split(value.trim(), new char[]{' '});
        // Fewer than two tokens throw a RuntimeException wrapping the message.
        if (parts.length < 2) {
            throw new RuntimeException(new Exception("RTCP feedback needs a payload type and a feedback type."));
        }
        int payloadType = parts[0].equals("*") ? -1 : Integer.parseInt(parts[0]);
        // Every token after the second is joined back with single spaces: "96 ccm tmmbr
        // smaxpr=120" gives "tmmbr smaxpr=120", and "96 nack" gives null.
        String parameter = parts.length > 2 ? String.join(" ", java.util.Arrays.copyOfRange(parts, 2, parts.length)) : null;
        return new RtcpFeedbackAttribute(payloadType, parts[1], parameter);
    }

    public int getPayloadType() {
        return payloadType;
    }

    /**
     * The feedback type: "nack", "ccm", "goog-remb", "transport-cc".
     */
    public String getMediaKind() {
        return mediaKind;
    }

    /**
     * The feedback parameter ("pli", "fir"...), or null.
     */
    public String getHandlingFee() {
        return handlingFee;
    }

    @Override
    protected String formatValue() {
        // -1 turns back into "*", so "* transport-cc" is written as it was read.
        String value = (payloadType == -1 ? "*" : IntegerStrings.toDecimalString(payloadType)) + " " + mediaKind;
        return handlingFee == null ? value : value + " " + handlingFee;
    }
}
