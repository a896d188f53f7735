/*
 * Wraps text as an ASN.1 UniversalString value, turning its content octets into a string and back
 * as four-byte big-endian UTF-32 code units.
 */
package lanvozo;

import java.nio.charset.Charset;

/**
 * ASN.1 UniversalString (universal tag 28), its text in UTF-32BE.
 */
class UniversalStringValue extends CharacterStringValue {
    public UniversalStringValue(String text) {
        super(28, Charset.forName("UTF-32BE"), text);
    }

    public static UniversalStringValue fromContent(byte[] content) {
        return new UniversalStringValue(new String(content, Charset.forName("UTF-32BE")));
    }
}
