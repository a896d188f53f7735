/*
 * Gives CharacterStringValue tag 19 with US-ASCII, and rebuilds a value from its content bytes.
 */
package lanvozo;

import java.nio.charset.StandardCharsets;

/**
 * ASN.1 PrintableString (universal tag 19), its text in US-ASCII.
 */
class PrintableStringValue extends CharacterStringValue {
    public PrintableStringValue(String text) {
        super(19, StandardCharsets.US_ASCII, text);
    }

    public static PrintableStringValue fromContent(byte[] content) {
        // No check is made against PrintableString's character set; bytes outside ASCII become
        // replacement characters.
        return new PrintableStringValue(new String(content, StandardCharsets.US_ASCII));
    }
}
