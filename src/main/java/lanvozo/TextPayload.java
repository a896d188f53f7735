/*
 * ASN.1 element whose content is its string turned into bytes through ByteUtil. A null string is
 * stored as the empty string, so getString never returns null.
 */
package lanvozo;

class TextPayload extends lanvozo.Asn1Element {
	private static String emptyString = "";
	private String value4;

	public String getString() {
		return value4 == null ? emptyString : value4;
	}

	public byte[] getBytes() {
		return lanvozo.ByteUtil.stringToBytes((getString()));
	}

	public void setString(String value) {
		value4 = value == null ? emptyString : value;
	}

	public void setBytes(byte[] value) {
		setString(lanvozo.ByteUtil.bytesToString(value));
	}

	@Override
	public byte[] getContentBytes() {
		return lanvozo.ByteUtil.stringToBytes((getString()));
	}
	/**
	 * Reports tag 4 in class 0, primitive and definite-length, which in ASN.1 BER numbering is the
	 * universal OCTET STRING type.
	 */
	@Override
	public void getHeaderInfo(lanvozo.IntHolder tag, lanvozo.IntHolder classMask, lanvozo.BitFlag constructedFlag, lanvozo.BitFlag isIndefinate) {
		tag.setValue(4);
		classMask.setValue(0);
		constructedFlag.setValue(false);
		isIndefinate.setValue(false);
	}


	public static TextPayload fromBytes(byte[] value) {
		return new TextPayload(lanvozo.ByteUtil.bytesToString(value));
	}

	public TextPayload() {
		super();
	}

	public TextPayload(byte[] value) {
		super();
		setBytes(value);
	}

	public TextPayload(String value) {
		super();
		setString(value);
	}
}
