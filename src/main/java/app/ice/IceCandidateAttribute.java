/*
 * Parses and writes the value of an SDP ICE candidate attribute, marked with transport scope.
 * parse splits the value on spaces into seven fixed fields, then the optional raddr and rport
 * pairs, and keeps any remaining tokens as one extensions string. formatValue writes the fields
 * back in the same order.
 */
package app.ice;

import lanvozo.StringUtil;
import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

/**
 * An ICE candidate, "a=candidate:foundation component transport priority address port typ type
 * [raddr address] [rport port] *(extension-name extension-value)" (RFC 8839 5.1).
 */
public class IceCandidateAttribute extends SdpAttribute {
    private String foundation;
    private int componentId;
    private String transport;
    private long priority;
    private String address;
    private int port;
    private String type;
    private String relatedAddress;
    /**
     * -1 marks an absent rport, which formatValue then leaves out.
     */
    private int relatedPort = -1;
    private String extensions;

    /**
     * Instances come only from parse, which sets every required field.
     */
    private IceCandidateAttribute() {
        super.setAttributeKind(AttributeKind.IceCandidateAttribute);
        super.setAttributeScope(AttributeScope.Transport);
    }

    /**
     * "f 1 udp 100 A 5000 typ srflx raddr B rport 6000 x y" gives type srflx, related address B,
     * related port 6000 and extensions "x y". If rport comes before raddr, the raddr pair lands in
     * extensions, and so does a trailing raddr or rport without a value.
     */
    public static IceCandidateAttribute parse(String value) {
        String[] parts = StringUtil.split(value.trim(), new char[]{' '});
        // Fewer than eight tokens, or a seventh token other than typ, is rejected; a non-numeric
        // component, priority or port throws NumberFormatException below.
        if (parts.length < 8 || !parts[6].equals("typ")) {
            throw new RuntimeException(new Exception("ICE candidate must be foundation, component, transport, priority, address, port, typ and a type."));
        }
        IceCandidateAttribute candidate = new IceCandidateAttribute();
        candidate.foundation = parts[0];
        candidate.componentId = Integer.parseInt(parts[1]);
        candidate.transport = parts[2];
        candidate.priority = Long.parseLong(parts[3]);
        candidate.address = parts[4];
        candidate.port = Integer.parseInt(parts[5]);
        candidate.type = parts[7];
        int i = 8;
        if (i + 1 < parts.length && parts[i].equals("raddr")) {
            candidate.relatedAddress = parts[i + 1];
            i += 2;
        }
        if (i + 1 < parts.length && parts[i].equals("rport")) {
            candidate.relatedPort = Integer.parseInt(parts[i + 1]);
            i += 2;
        }
        if (i < parts.length) {
            candidate.extensions = String.join(" ", java.util.Arrays.copyOfRange(parts, i, parts.length));
        }
        return candidate;
    }

    /**
     * The related address, related port and extensions are written only when parse found them.
     */
    @Override
    protected String formatValue() {
        StringBuilder builder = new StringBuilder();
        builder.append(foundation).append(' ').append(componentId).append(' ').append(transport).append(' ')
                .append(priority).append(' ').append(address).append(' ').append(port).append(" typ ").append(type);
        if (relatedAddress != null) {
            builder.append(" raddr ").append(relatedAddress);
        }
        if (relatedPort >= 0) {
            builder.append(" rport ").append(relatedPort);
        }
        if (extensions != null) {
            builder.append(' ').append(extensions);
        }
        return builder.toString();
    }

    public long getPriority() {
        return priority;
    }

    public String getConnectionAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getType() {
        return type;
    }
}
