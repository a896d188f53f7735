/*
 * Each subclass passes its universal tag and charset to the constructor, and the encoding methods
 * read them back. The header is always universal, primitive and of definite length.
 */
package lanvozo;

import java.nio.charset.Charset;

/**
 * Base of the primitive ASN.1 character strings: the text is the content in the type's charset.
 */
abstract class CharacterStringValue extends Asn1Element {
    private final int tag;
    private final Charset charset;
    private String text;

    protected CharacterStringValue(int tag, Charset charset, String text) {
        this.tag = tag;
        this.charset = charset;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public byte[] getContentBytes() {
        // Characters the charset cannot encode become its replacement bytes instead of throwing.
        return text.getBytes(charset);
    }

    @Override
    public void getHeaderInfo(IntHolder tagHolder, IntHolder tagClass, BitFlag constructed, BitFlag isIndefinite) {
        tagHolder.setValue(tag);
        tagClass.setValue(0);
        constructed.setValue(false);
        isIndefinite.setValue(false);
    }
}
