package rtp;

import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

/**
 * The simulcast streams of a media description, "a=simulcast:send hi;mid;lo recv r0" (RFC 8853);
 * the stream lists are kept as written.
 */
public class SimulcastAttribute extends SdpAttribute {
    private String streams;

    public SimulcastAttribute(String streams) {
        this.streams = streams;
        super.setAttributeKind(AttributeKind.SimulcastAttribute);
        super.setAttributeScope(AttributeScope.Normal);
    }

    public static SimulcastAttribute parse(String value) {
        return new SimulcastAttribute(value.trim());
    }

    @Override
    protected String formatValue() {
        return streams;
    }
}
