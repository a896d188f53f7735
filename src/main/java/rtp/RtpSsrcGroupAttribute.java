/*
 * Holds the group semantics and its source ids. parse takes the first space-separated token as the
 * semantics and each later token as a long, and formatValue joins them back with single spaces.
 */
package rtp;

import lanvozo.StringUtil;
import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

/**
 * A group of sources, "a=ssrc-group:FID 1234 5678" (RFC 5576 4.2).
 */
public class RtpSsrcGroupAttribute extends SdpAttribute {
    private String semantics;
    private long[] ssrcs;

    public RtpSsrcGroupAttribute(String semantics, long[] ssrcs) {
        this.semantics = semantics;
        this.ssrcs = ssrcs;
        super.setAttributeKind(AttributeKind.RtpSsrcGroupAttribute);
        super.setAttributeScope(AttributeScope.Normal);
    }

    public static RtpSsrcGroupAttribute parse(String value) {
        String[] parts = StringUtil.split(value.trim(), new char[]{' '});
        // "FID 1234 5678" gives the semantics "FID" and {1234, 5678}; a lone "FID" gives an empty
        // array.
        long[] ssrcs = new long[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            ssrcs[i - 1] = Long.parseLong(parts[i]);
        }
        return new RtpSsrcGroupAttribute(parts[0], ssrcs);
    }

    public String getSemantics() {
        return semantics;
    }

    public long[] getSsrcs() {
        // Returns the stored array itself, so changing its elements changes the attribute.
        return ssrcs;
    }

    @Override
    protected String formatValue() {
        StringBuilder builder = new StringBuilder(semantics);
        for (long ssrc : ssrcs) {
            builder.append(' ').append(ssrc);
        }
        return builder.toString();
    }
}
