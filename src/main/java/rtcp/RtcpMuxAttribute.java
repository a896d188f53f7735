/*
 * A flag with no value: parse ignores its text and returns a new instance with the Identical
 * scope.
 */
package rtcp;

import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.FlagAttribute;

/**
 * RTP and RTCP on one port, "a=rtcp-mux" (RFC 5761).
 */
public class RtcpMuxAttribute extends FlagAttribute {
    public RtcpMuxAttribute() {
        super(AttributeKind.RtcpMuxAttribute, AttributeScope.Identical);
    }

    public static RtcpMuxAttribute parse(String value) {
        return new RtcpMuxAttribute();
    }
}
