/*
 * ASN.1 bit-string attribute whose value is kept as text and converted through BitAssistant. It is
 * encoded as a pad-count byte followed by the padded bytes, and getContent and fromBytes handle
 * the two directions of that layout. A null text reads back as empty.
 */
package fm.lanvozo;

import lanvozo.ArrayUtil2;

import lanvozo.IntHolder;

class StringAttribute extends Asn1Object {

	private static String empty = "";

	private String text;

	public StringAttribute() {
	}

	public String getText() {
		return (text == null ? empty : text);
	}

	public byte[] getBytes() {
		return BitAssistant.bitStringToBytes(getText());
	}

	public void setText(String value) {
		text = value == null ? empty : value;
	}

	public void setBytes(byte[] value) {
		setText(BitAssistant.bytesToBitString(value));
	}

	@Override
	public byte[] getContent() {
		IntHolder cursor = new IntHolder(0);
		byte[] attBytes = BitAssistant.bitStringToPaddedBytes(getText(), cursor);

		int padBytes = cursor.getValue();

		// leading byte holds the pad count, followed by the encoded bits
		byte[] sBytes = new byte[ArrayUtil2.length(attBytes) + 1];
		sBytes[0] = (byte)padBytes;
		BufferUtility.copy(attBytes, 0, sBytes, 1, ArrayUtil2.length(attBytes));
		return sBytes;
	}

	@Override
	public void fillFields(IntHolder tag, IntHolder length, BooleanHolder form, BooleanHolder constructed) {
		// Tag 3 is the universal ASN.1 BIT STRING type, encoded here in primitive form.
		tag.setValue(3);
		length.setValue(0);
		form.setValue(false);
		constructed.setValue(false);
	}

	public static StringAttribute fromBytes(byte[] input) {
		// The input needs at least the pad-count byte; otherwise null is returned.
		if (ArrayUtil2.length(input) < 1) {
			return null;
		}
		
		byte padByteCount = input[0];
		return new StringAttribute(BitAssistant.paddedBytesToBitString(input, 1, ArrayUtil2.length(input) - 1, padByteCount));
	}

	public StringAttribute(byte[] bytes) {
		setBytes(bytes);
	}

	public StringAttribute(String text) {
		setText(text);
	}
}
