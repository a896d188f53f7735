/*
 * Models SDP attribute lines and turns them into text and back. Attribute.parse splits a line into
 * name and value, then looks the name up in a static table of parsers. Each parser gets the value
 * text, or null when the line has no colon. Names missing from the table become an
 * UnknownAttribute. toString rebuilds the line from getName and the subclass's getAttributeValue.
 */
package sdp;

import java.util.HashMap;
import java.util.function.Function;

import lanvozo.NegotiationState;

/**
 * An SDP attribute line, "a=name" or "a=name:value".
 */
public abstract class Attribute {

    /**
     * Filled once by the static block below; it maps the name before the colon to the factory that
     * takes the value text.
     */
    private static final HashMap<String, Function<String, Attribute>> parsers = new HashMap<String, Function<String, Attribute>>();

    static {
        parsers.put("bundle-only", BundleOnlyAttribute::create);
        parsers.put("fmtp", FormatParameters::parse);
        parsers.put("framerate", FrameRateAttribute::create);
        parsers.put("group", GroupAttribute::parse);
        parsers.put("lang", LanguageAttribute::create);
        parsers.put("sdplang", SdpLanguageAttribute::create);
        parsers.put("maxptime", MaxPacketTimeAttribute::create);
        parsers.put("mid", MediaStreamIdAttribute::create);
        parsers.put("msid-semantic", MediaStreamIdSemanticAttribute::create);
        parsers.put("setup", SetupLine::parse);
        parsers.put("tool", ToolAttribute::create);
        // The four direction flags map to their own classes; getName gets their names back from
        // getDirection, not from the AttributeType.
        parsers.put("sendonly", SendOnlyAttribute::fromString);
        parsers.put("recvonly", ReceiveOnlyAttribute::create);
        parsers.put("sendrecv", SendReceiveAttribute::fromString);
        parsers.put("inactive", InactiveAttribute::create);
    }

    /**
     * Has no default, so it stays null until a subclass constructor sets it.
     */
    private AttributeType attributeType;
    private AttributeCategory attributeCategory = AttributeCategory.Normal;

    public AttributeType getAttributeType() {
        return attributeType;
    }

    protected void setAttributeType(AttributeType value) {
        attributeType = value;
    }

    public AttributeCategory getAttributeCategory() {
        return attributeCategory;
    }

    protected void setAttributeCategory(AttributeCategory value) {
        attributeCategory = value;
    }

    /**
     * The text after the colon, or null for a flag attribute.
     */
    protected abstract String getAttributeValue();

    public String getName() {
        // A direction attribute's name comes from its negotiation state; any state other than the
        // three checked gives "inactive".
        if (this instanceof DirectionAttribute) {
            NegotiationState direction = ((DirectionAttribute) this).getDirection();
            if (direction == NegotiationState.SendOnly) {
                return "sendonly";
            } else if (direction == NegotiationState.ReceiveOnly) {
                return "recvonly";
            } else if (direction == NegotiationState.SendReceive) {
                return "sendrecv";
            }
            return "inactive";
        }
        // For other attributes the name is the type's SDP name.
        return attributeType.getSdpName();
    }

    /**
     * Parses a line such as "a=mid:0"; names this package does not know give an UnknownAttribute.
     */
    public static Attribute parse(String line) {
        // The "a=" prefix is optional; a line without it is parsed as it stands.
        String text = line.startsWith("a=") ? line.substring(2) : line;
        // Only the first colon splits the line, so "a=fmtp:111 a:b" gives name "fmtp" and value
        // "111 a:b".
        int colon = text.indexOf(':');
        String name = colon < 0 ? text : text.substring(0, colon);
        // A flag such as "a=sendonly" has no colon, so its parser receives null; parsers that
        // reject null, such as sdplang's, throw on a bare flag line.
        String value = colon < 0 ? null : text.substring(colon + 1);
        Function<String, Attribute> parser = parsers.get(name);
        if (parser == null) {
            return new UnknownAttribute(name, value);
        }
        // "a=mid:0" gives name "mid" and value "0", so this calls
        // MediaStreamIdAttribute.create("0").
        return parser.apply(value);
    }

    @Override
    public String toString() {
        String value = getAttributeValue();
        // A null value gives the bare flag form "a=name"; otherwise the form is "a=name:value".
        return value == null ? "a=" + getName() : "a=" + getName() + ":" + value;
    }
}
