/*
 * Keeps a payload type and its fmtp parameters in insertion order, so formatValue writes them back
 * in the order they were parsed or set. parse splits off the payload type at the first space, then
 * splits the rest on semicolons into the LinkedHashMap. A name written without "=" maps to null,
 * which formatValue prints as the bare name.
 */
package media.sdp;

import lanvozo.IntegerStrings;
import lanvozo.StringUtil;
import lanvozo.ValueHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The format parameters of a payload type, "a=fmtp:96 profile-level-id=42e01f;packetization-mode=1"
 * (RFC 8866 6.15); a parameter without "=" has a null value.
 */
public class FormatParametersAttribute extends SdpAttribute {
    private int payloadType;
    private LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();

    public FormatParametersAttribute(int payloadType) {
        this.payloadType = payloadType;
        super.setAttributeKind(AttributeKind.FormatParametersAttribute);
        super.setAttributeScope(AttributeScope.IdenticalPerPT);
    }

    public static FormatParametersAttribute parse(String value) {
        // The first space ends the payload type, which must be a decimal integer or
        // Integer.parseInt throws.
        int space = StringUtil.indexOf(value, " ");
        if (space < 0) {
            throw new RuntimeException(new Exception("Format parameters need a payload type and parameters."));
        }
        FormatParametersAttribute attribute = new FormatParametersAttribute(Integer.parseInt(StringUtil.substring(value, 0, space)));
        // Example: "96 profile-level-id=42e01f;;packetization-mode=1" gives two entries; the empty
        // piece between the two semicolons is skipped.
        for (String parameter : StringUtil.split(value.substring(space + 1), new char[]{';'})) {
            parameter = parameter.trim();
            if (parameter.isEmpty()) {
                continue;
            }
            int equals = StringUtil.indexOf(parameter, "=");
            if (equals < 0) {
                attribute.parameters.put(parameter, null);
            } else {
                // Only the first "=" splits, so later ones stay in the value; a repeated name
                // keeps its first position but takes the last value.
                attribute.parameters.put(StringUtil.substring(parameter, 0, equals), parameter.substring(equals + 1));
            }
        }
        return attribute;
    }

    public int getPayloadType() {
        return payloadType;
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    /**
     * Returns true for a name stored with a null value even though the holder then gets null, a
     * case getParameter cannot tell apart from absence.
     */
    public boolean tryGetParameter(String name, ValueHolder<String> value) {
        value.setValue(parameters.get(name));
        return parameters.containsKey(name);
    }

    @Override
    protected String formatValue() {
        ArrayList<String> list = new ArrayList<String>();
        for (String name : parameters.keySet()) {
            String value = parameters.get(name);
            list.add(value == null ? name : name + "=" + value);
        }
        return IntegerStrings.toDecimalString(payloadType) + " " + StringUtil.join(";", list.toArray(new String[0]));
    }
}
