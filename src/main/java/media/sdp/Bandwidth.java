/*
 * Parses and prints one SDP bandwidth line as a type string and a numeric value.
 */
package media.sdp;

import lanvozo.StringUtil;

/**
 * The bandwidth line, "b=bwtype:bandwidth" (RFC 8866 5.8).
 */
public class Bandwidth {
    private String type;
    private long value;

    public Bandwidth(String type, long value) {
        this.type = type;
        this.value = value;
    }

    public static Bandwidth parse(String line) {
        // Takes the first two characters to be the "b=" prefix. Example: "b=AS:256" gives type
        // "AS" and value 256.
        String text = line.substring(2);
        int colon = StringUtil.indexOf(text, ":");
        if (colon < 0) {
            throw new RuntimeException(new Exception("SDP bandwidth line must be type:value."));
        }
        // The value is trimmed, then must parse as a long, or Long.parseLong throws
        // NumberFormatException.
        return new Bandwidth(StringUtil.substring(text, 0, colon), Long.parseLong(text.substring(colon + 1).trim()));
    }

    @Override
    public String toString() {
        return "b=" + type + ":" + value;
    }
}
