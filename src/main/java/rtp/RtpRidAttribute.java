/*
 * Holds the stream id, its direction and an optional restrictions token. parse reads them from the
 * trimmed value split on spaces, and formatValue writes them back in that order.
 */
package rtp;

import lanvozo.StringUtil;
import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

/**
 * An RTP stream identifier, "a=rid:hi send max-width=1280" (RFC 8851).
 */
public class RtpRidAttribute extends SdpAttribute {
    private String id;
    private String direction;
    private String restrictions;

    public RtpRidAttribute(String id, String direction, String restrictions) {
        this.id = id;
        this.direction = direction;
        this.restrictions = restrictions;
        super.setAttributeKind(AttributeKind.RtpRidAttribute);
        super.setAttributeScope(AttributeScope.Normal);
    }

    public static RtpRidAttribute parse(String value) {
        String[] parts = StringUtil.split(value.trim(), new char[]{' '});
        // Fewer than two tokens throw a RuntimeException.
        if (parts.length < 2) {
            throw new RuntimeException(new Exception("RID attribute needs an id and a direction."));
        }
        // Only the third token becomes the restrictions: "hi send max-width=1280" gives
        // "max-width=1280", and "hi recv" gives null.
        return new RtpRidAttribute(parts[0], parts[1], parts.length > 2 ? parts[2] : null);
    }

    public String getId() {
        return id;
    }

    @Override
    protected String formatValue() {
        String value = id + " " + direction;
        return restrictions == null ? value : value + " " + restrictions;
    }
}
