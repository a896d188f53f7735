package media.sdp;

import java.util.HashMap;
import java.util.function.Function;

import app.ice.FingerprintAttribute;
import app.ice.IceLiteAttribute;
import app.ice.IceMismatchAttribute;
import app.ice.IceOptionsAttribute;
import app.ice.IcePasswordAttribute;
import app.ice.IceRemoteCandidatesAttribute;
import app.ice.IceUfragAttribute;
import lanvozo.NegotiationState;
import sctp.attribute.SctpMapAttribute;
import sctp.attribute.SctpMaxMessageSizeAttribute;
import sctp.attribute.SctpPortAttribute;

/**
 * An SDP attribute line, "a=name" or "a=name:value".
 */
public abstract class SdpAttribute {

    private static final HashMap<String, Function<String, SdpAttribute>> parsers = new HashMap<String, Function<String, SdpAttribute>>();

    static {
        parsers.put("group", GroupAttribute::parse);
        parsers.put("keywds", KeywordsAttribute::parse);
        parsers.put("lang", LanguageAttribute::parse);
        parsers.put("maxptime", MaxPacketTimeAttribute::parse);
        parsers.put("mid", MediaStreamIdAttribute::parse);
        parsers.put("msid-semantic", MediaStreamIdSemanticAttribute::parse);
        parsers.put("inactive", DirectionAttribute::parse);
        parsers.put("fingerprint", FingerprintAttribute::parse);
        parsers.put("ice-lite", IceLiteAttribute::parse);
        parsers.put("ice-mismatch", IceMismatchAttribute::parse);
        parsers.put("ice-options", IceOptionsAttribute::parse);
        parsers.put("ice-pwd", IcePasswordAttribute::parse);
        parsers.put("remote-candidates", IceRemoteCandidatesAttribute::parse);
        parsers.put("ice-ufrag", IceUfragAttribute::parse);
        parsers.put("sctpmap", SctpMapAttribute::parse);
        parsers.put("max-message-size", SctpMaxMessageSizeAttribute::parse);
        parsers.put("sctp-port", SctpPortAttribute::parse);
        parsers.put("extmap", sdp.RtpExtMapAttribute::parse);
    }

    private AttributeKind attributeKind;
    private AttributeScope attributeScope = AttributeScope.Normal;

    public AttributeKind getAttributeKind() {
        return attributeKind;
    }

    protected void setAttributeKind(AttributeKind value) {
        attributeKind = value;
    }

    public AttributeScope getAttributeScope() {
        return attributeScope;
    }

    protected void setAttributeScope(AttributeScope value) {
        attributeScope = value;
    }

    /**
     * The text after the colon, or null for a flag attribute.
     */
    protected abstract String formatValue();

    public String getName() {
        if (this instanceof DirectionAttributeBase) {
            NegotiationState direction = ((DirectionAttributeBase) this).getDirection();
            if (direction == NegotiationState.SendOnly) {
                return "sendonly";
            } else if (direction == NegotiationState.ReceiveOnly) {
                return "recvonly";
            } else if (direction == NegotiationState.SendReceive) {
                return "sendrecv";
            }
            return "inactive";
        }
        return attributeKind.getSdpName();
    }

    /**
     * Parses a line such as "a=ice-ufrag:F7gI"; null for a name this package does not know.
     */
    public static SdpAttribute parse(String line) {
        String text = line.startsWith("a=") ? line.substring(2) : line;
        int colon = text.indexOf(':');
        String name = colon < 0 ? text : text.substring(0, colon);
        Function<String, SdpAttribute> parser = parsers.get(name);
        return parser == null ? null : parser.apply(colon < 0 ? null : text.substring(colon + 1));
    }

    @Override
    public String toString() {
        String value = formatValue();
        return value == null ? "a=" + getName() : "a=" + getName() + ":" + value;
    }
}
