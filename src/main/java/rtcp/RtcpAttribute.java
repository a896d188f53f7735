/*
 * Holds the RTCP port and an optional connection address. parse splits the trimmed value on
 * spaces, and formatValue writes both back. The constructor sets the Transport scope.
 */
package rtcp;

import lanvozo.StringUtil;
import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

/**
 * The RTCP port, "a=rtcp:port [nettype addrtype connection-address]" (RFC 3605).
 */
public class RtcpAttribute extends SdpAttribute {
    private int port;
    private String connectionAddress;

    public RtcpAttribute(int port, String connectionAddress) {
        this.port = port;
        this.connectionAddress = connectionAddress;
        super.setAttributeKind(AttributeKind.RtcpAttribute);
        super.setAttributeScope(AttributeScope.Transport);
    }

    public static RtcpAttribute parse(String value) {
        String[] parts = StringUtil.split(value.trim(), new char[]{' '});
        String address = parts.length > 1 ? value.trim().substring(parts[0].length() + 1) : null;
        return new RtcpAttribute(Integer.parseInt(parts[0]), address);
    }

    @Override
    protected String formatValue() {
        return connectionAddress == null ? String.valueOf(port) : port + " " + connectionAddress;
    }
}
