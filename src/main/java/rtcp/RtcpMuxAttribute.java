package rtcp;

import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

/**
 * RTP and RTCP on one port, "a=rtcp-mux" (RFC 5761).
 */
public class RtcpMuxAttribute extends SdpAttribute {
    public RtcpMuxAttribute() {
        super.setAttributeKind(AttributeKind.RtcpMuxAttribute);
        super.setAttributeScope(AttributeScope.Identical);
    }

    public static RtcpMuxAttribute parse(String value) {
        return new RtcpMuxAttribute();
    }

    @Override
    protected String formatValue() {
        return null;
    }
}
