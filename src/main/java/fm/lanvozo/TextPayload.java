/*
 * Represents a text value as an ASN.1 object whose content is the UTF-8 encoding of its string. It
 * rebuilds an instance by decoding an entire byte array.
 */
package fm.lanvozo;

import lanvozo.ArrayUtil2;

import lanvozo.IntHolder;

class TextPayload extends Asn1Object
{
	private String text;

	public String getText()
	{
		return this.text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public TextPayload(String text)
	{
		setText(text);
	}

	@Override
	public byte[] getContent()
	{
		return Utf8Codec.getBytes(getText());
	}

	public static TextPayload fromBytes(byte[] buffer)
	{
		// Decodes from index 0 across the full array length, so the whole buffer becomes the text.
		return new TextPayload(Utf8Codec.getString(buffer, (int)0, (int)ArrayUtil2.length(buffer)));
	}

	@Override
	public void fillFields(IntHolder tag, IntHolder tagClass, fm.lanvozo.BooleanHolder primitive, fm.lanvozo.BooleanHolder definite)
	{
		// Reports tag 27 in tag class 0, marked not primitive and not definite-length, through the
		// holder arguments.
		tag.setValue(27);
		tagClass.setValue(0);
		primitive.setValue(false);
		definite.setValue(false);
	}
}
