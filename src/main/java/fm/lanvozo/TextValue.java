/*
 * ASN.1 value holding a string whose content is its UTF-8 encoding; fromBytes decodes a whole byte
 * array back into one.
 */
package fm.lanvozo;

import lanvozo.ArrayUtil2;

import lanvozo.IntHolder;

class TextValue extends Asn1Object {
	public TextValue() {
	}
	private String text;
	public String getText() {
		return text;
	}
	public void setText(String value) {
		text = value;
	}

	@Override
	public byte[] getContent() {
		return Utf8Codec.encode(getText());
	}
	@Override
	public void fillFields(IntHolder cursor, IntHolder valueCursor, BooleanHolder valueIsNested, BooleanHolder cursorAutomovesOnWrite) {
		cursor.setValue(12);
		valueCursor.setValue(0);
		valueIsNested.setValue(false);
		cursorAutomovesOnWrite.setValue(false);
	}

	public TextValue(String text) {
		this();
		setText(text);
	}

	public static TextValue fromBytes(byte[] content) {
		return new TextValue(Utf8Codec.decode(content, 0, ArrayUtil2.length(content)));
	}
}
