/*
 * ASN.1 GeneralString, universal tag 27, whose content bytes map to text one byte per character
 * through ISO-8859-1.
 */
package lanvozo;

import java.nio.charset.StandardCharsets;

/**
 * ASN.1 GeneralString (universal tag 27), its text in ISO-8859-1.
 */
class GeneralStringValue extends CharacterStringValue {
    public GeneralStringValue(String text) {
        super(27, StandardCharsets.ISO_8859_1, text);
    }

    public static GeneralStringValue fromContent(byte[] content) {
        return new GeneralStringValue(new String(content, StandardCharsets.ISO_8859_1));
    }
}
