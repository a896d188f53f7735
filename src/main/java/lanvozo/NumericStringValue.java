/*
 * Gives CharacterStringValue tag 18 with US-ASCII, and rebuilds a value from its content bytes.
 */
package lanvozo;

import java.nio.charset.StandardCharsets;

/**
 * ASN.1 NumericString (universal tag 18), its text in US-ASCII.
 */
class NumericStringValue extends CharacterStringValue {
    public NumericStringValue(String text) {
        super(18, StandardCharsets.US_ASCII, text);
    }

    public static NumericStringValue fromContent(byte[] content) {
        // No check is made that the content holds only digits or spaces; bytes outside ASCII
        // become replacement characters.
        return new NumericStringValue(new String(content, StandardCharsets.US_ASCII));
    }
}
