/*
 * ASN.1 UTCTime element wrapping a Date. getContentBytes formats the date as text ending in Z and
 * encodes that text to bytes. fromBytes reverses this by decoding the bytes to a string and
 * parsing it. getHeaderInfo supplies the tag.
 */
package lanvozo;

class UtcTimeValue extends Asn1Element {
	/**
	 * Defaults to the time of construction.
	 */
	private java.util.Date date = new java.util.Date();

	public UtcTimeValue() {}

	public static UtcTimeValue fromBytes(byte[] content) {
		return new UtcTimeValue(Asn1Element.parseTimestamp(ByteCodec.encodeRange(content, 0, ArrayUtil2.length(content))));
	}

	public java.util.Date getDate() {
		return date;
	}

	public void setDate(java.util.Date date) {
		this.date = date;
	}

	@Override
	public byte[] getContentBytes() {
		return ByteCodec.decode(StringUtil.concat(Asn1Element.formatTimestamp(getDate(), 2, 2, 2, 2, 2, 2), "Z"));
	}

	@Override
	public void getHeaderInfo(IntHolder type, IntHolder typeClass, BitFlag isConstructed, BitFlag isIndefinite) {
		// tag 23 (UTCTime), class 0, primitive, definite length
		type.setValue(23);
		typeClass.setValue(0);
		isConstructed.set(false);
		isIndefinite.set(false);
	}

	public UtcTimeValue(java.util.Date date) {
		setDate(date);
	}
}
