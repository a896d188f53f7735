package lanvozo;

import java.nio.charset.StandardCharsets;

/**
 * ASN.1 BMPString (universal tag 30), its text in UTF-16BE.
 */
class BmpStringValue extends CharacterStringValue {
    public BmpStringValue(String text) {
        super(30, StandardCharsets.UTF_16BE, text);
    }

    public static BmpStringValue fromContent(byte[] content) {
        return new BmpStringValue(new String(content, StandardCharsets.UTF_16BE));
    }
}
