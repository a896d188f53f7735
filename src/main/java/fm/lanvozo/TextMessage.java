/*
 * Wraps a string as an ASN.1 object whose content is the text's bytes from TextEncoding.
 * fillFields reports tag 19, a primitive form and a definite length.
 */
package fm.lanvozo;

import lanvozo.ArrayUtil2;

import lanvozo.IntHolder;

class TextMessage extends Asn1Object {
    public TextMessage() {
    }

    public TextMessage(String text) {
        setText(text);
    }

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    @Override
    public byte[] getContent() {
        return TextEncoding.getBytes(getText());
    }

    @Override
    public void fillFields(IntHolder tag, IntHolder len, BooleanHolder constructed, BooleanHolder infiniteLen) {
        tag.setValue(19);
        len.setValue(0);
        constructed.setValue(false);
        infiniteLen.setValue(false);
    }

    public static TextMessage fromBytes(byte[] buf) {
        // Decodes the whole buffer as text, reversing getContent when both use the same
        // TextEncoding.
        return new TextMessage(TextEncoding.getString(buf, 0, ArrayUtil2.length(buf)));
    }

    private String text;
}
