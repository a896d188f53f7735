package lanvozo;

import java.nio.charset.StandardCharsets;

/**
 * ASN.1 IA5String (universal tag 22), its text in US-ASCII.
 */
class Ia5StringValue extends CharacterStringValue {
    public Ia5StringValue(String text) {
        super(22, StandardCharsets.US_ASCII, text);
    }

    public static Ia5StringValue fromContent(byte[] content) {
        return new Ia5StringValue(new String(content, StandardCharsets.US_ASCII));
    }
}
