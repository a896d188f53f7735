/*
 * Base of the SDP attributes: parse looks up a line's name in a static table of parser functions,
 * and toString rebuilds the line from lineName and a subclass's formatValue. Subclasses set their
 * kind and scope in their constructors, and scope starts as Normal. A second static set names the
 * classes that stand only at session level, which isRegistered and isSessionOnly consult.
 */
package media.sdp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Function;

import app.ice.FingerprintAttribute;
import app.ice.IceLiteAttribute;
import app.ice.IceMismatchAttribute;
import app.ice.IceOptionsAttribute;
import app.ice.IcePasswordAttribute;
import app.ice.IceRemoteCandidatesAttribute;
import app.ice.IceUfragAttribute;
import app.ice.IceCandidateAttribute;
import lanvozo.NegotiationState;
import rtcp.RtcpAttribute;
import rtcp.RtcpFeedbackAttribute;
import rtcp.RtcpMuxAttribute;
import rtp.RtpRidAttribute;
import rtp.RtpSsrcAttribute;
import rtp.RtpSsrcGroupAttribute;
import rtp.SimulcastAttribute;
import sctp.attribute.SctpMapAttribute;
import sctp.attribute.SctpMaxMessageSizeAttribute;
import sctp.attribute.SctpPortAttribute;

/**
 * An SDP attribute line, "a=name" or "a=name:value".
 */
public abstract class SdpAttribute {

    /**
     * Keyed by the exact, case-sensitive text between "a=" and the first colon; each function gets
     * the text after that colon, or null when there is none.
     */
    private static final HashMap<String, Function<String, SdpAttribute>> parsers = new HashMap<String, Function<String, SdpAttribute>>();

    static {
        parsers.put("group", GroupAttribute::parse);
        parsers.put("keywds", KeywordsAttribute::parse);
        parsers.put("lang", LanguageAttribute::parse);
        parsers.put("maxptime", MaxPacketTimeAttribute::parse);
        parsers.put("mid", MediaStreamIdAttribute::parse);
        parsers.put("msid-semantic", MediaStreamIdSemanticAttribute::parse);
        // The four direction names share one kind with no SDP name, so each gets its own entry
        // keyed by its line word.
        parsers.put("inactive", InactiveAttribute::parse);
        parsers.put("sendrecv", value -> DirectionAttribute.create(NegotiationState.SendReceive));
        parsers.put("sendonly", value -> DirectionAttribute.create(NegotiationState.SendOnly));
        parsers.put("recvonly", value -> DirectionAttribute.create(NegotiationState.ReceiveOnly));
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
        parsers.put("rtpmap", sdp.RtpMapAttribute::parse);
        parsers.put("fmtp", FormatParametersAttribute::parse);
        parsers.put("rtcp-fb", RtcpFeedbackAttribute::parse);
        parsers.put("rtcp", RtcpAttribute::parse);
        parsers.put("rtcp-mux", RtcpMuxAttribute::parse);
        parsers.put("ssrc", RtpSsrcAttribute::parse);
        parsers.put("ssrc-group", RtpSsrcGroupAttribute::parse);
        parsers.put("rid", RtpRidAttribute::parse);
        parsers.put("simulcast", SimulcastAttribute::parse);
        parsers.put("setup", SetupAttribute::parse);
        parsers.put("ptime", PacketTimeAttribute::parse);
        parsers.put("crypto", CryptoAttribute::parse);
        parsers.put("content", SdpEncoder::parse);
        parsers.put("muted", MutedAttribute::parse);
        parsers.put("bundle-only", BundleOnlyAttribute::parse);
        parsers.put("candidate", IceCandidateAttribute::parse);
    }

    // Attributes that stand only at the session level (RFC 8866 6, RFC 5888, RFC 8839).
    private static final HashSet<Class<?>> sessionOnly = new HashSet<Class<?>>();

    static {
        sessionOnly.add(GroupAttribute.class);
        sessionOnly.add(MediaStreamIdSemanticAttribute.class);
        sessionOnly.add(IceLiteAttribute.class);
    }

    /**
     * Whether a media description may hold attributes of the type.
     */
    public static boolean isRegistered(Class<?> type) {
        // Example: GroupAttribute.class gives false, as does any class outside the SdpAttribute
        // hierarchy; the set is matched by exact class, so a subclass of a session-only class is
        // not excluded.
        return SdpAttribute.class.isAssignableFrom(type) && !sessionOnly.contains(type);
    }

    public static boolean isSessionOnly(Class<?> type) {
        return sessionOnly.contains(type);
    }

    /**
     * Set by each subclass constructor; lineName reads its SDP name for every attribute that is
     * not a direction.
     */
    private AttributeKind attributeKind;
    private AttributeScope attributeScope = AttributeScope.Normal;

    public AttributeKind getKind() {
        return attributeKind;
    }

    protected void setAttributeKind(AttributeKind value) {
        attributeKind = value;
    }

    public AttributeScope getScope() {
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
        return lineName();
    }

    protected String lineName() {
        // Direction attributes take their name from getDirection, not from the kind; any state
        // other than the three matched falls through to "inactive".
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
     * Parses a line such as "a=ice-ufrag:F7gI"; a name this package does not know gives an
     * UnknownAttribute.
     */
    public static SdpAttribute parse(String line) {
        // The "a=" prefix is optional, so "ice-ufrag:F7gI" and "a=ice-ufrag:F7gI" parse alike.
        String text = line.startsWith("a=") ? line.substring(2) : line;
        // Only the first colon splits, so values that contain colons, such as fingerprints, stay
        // whole.
        int colon = text.indexOf(':');
        String name = colon < 0 ? text : text.substring(0, colon);
        Function<String, SdpAttribute> parser = parsers.get(name);
        // A flag line like "a=rtcp-mux" passes null, while "a=ptime:" passes an empty string.
        String value = colon < 0 ? null : text.substring(colon + 1);
        // An exception a parser throws, such as a number format error, reaches the caller
        // unchanged.
        return parser == null ? new UnknownAttribute(name, value) : parser.apply(value);
    }

    @Override
    public String toString() {
        String value = formatValue();
        // A null formatValue prints the bare name, so flag attributes round-trip as "a=name".
        return value == null ? "a=" + lineName() : "a=" + lineName() + ":" + value;
    }
}
