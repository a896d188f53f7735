/*
 * Holds the source id, the attribute name and an optional value. parse cuts the text at its first
 * space and reads the id as a long, which holds every 32-bit unsigned SSRC. It then cuts the rest
 * at its first colon. formatValue joins the parts back.
 */
package rtp;

import lanvozo.StringUtil;
import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

/**
 * A source attribute, "a=ssrc:1234 cname:user@host" (RFC 5576 4.1); getName() is the source
 * attribute's name ("cname", "msid"), the line itself is "ssrc".
 */
public class RtpSsrcAttribute extends SdpAttribute {
    private long ssrc;
    private String name;
    private String value;

    public RtpSsrcAttribute(long ssrc, String name, String value) {
        this.ssrc = ssrc;
        this.name = name;
        this.value = value;
        super.setAttributeKind(AttributeKind.RtpSsrcAttribute);
        super.setAttributeScope(AttributeScope.Normal);
    }

    public static RtpSsrcAttribute parse(String text) {
        int space = StringUtil.indexOf(text, " ");
        // Text without a space throws a RuntimeException.
        if (space < 0) {
            throw new RuntimeException(new Exception("SSRC attribute needs a source and an attribute."));
        }
        String attribute = text.substring(space + 1);
        int colon = StringUtil.indexOf(attribute, ":");
        // "1234 cname:user@host" gives 1234, "cname" and "user@host"; "1234 foo" gives the name
        // "foo" and a null value.
        return new RtpSsrcAttribute(Long.parseLong(StringUtil.substring(text, 0, space)),
                colon < 0 ? attribute : StringUtil.substring(attribute, 0, colon),
                colon < 0 ? null : attribute.substring(colon + 1));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    protected String formatValue() {
        return value == null ? ssrc + " " + name : ssrc + " " + name + ":" + value;
    }
}
