package lanvozo;

/**
 * SCTP parameter 9, Cookie Preservative: the 32-bit lifespan increment, in milliseconds, that the
 * sender of an INIT asks for its state cookie.
 */
class CookiePreservativeParameter extends SctpParameter {
	private long lifespanIncrement;
	public CookiePreservativeParameter(long lifespanIncrement) {
		super.setType(9);
		this.lifespanIncrement = lifespanIncrement;
	}
	public long getLifespanIncrement() {
		return lifespanIncrement;
	}
	public static CookiePreservativeParameter parse(byte[] data, IntHolder consumed) {
		try {
			return new CookiePreservativeParameter(BitSerializer.readUInt32(readValue(data, consumed), 0, false));
		}
		catch (Exception e) {
			Log.debug("Could not read SCTP Cookie Preservative parameter.");
			consumed.setValue(0);
			return null;
		}
	}
	@Override
	public byte[] getBody() {
		return writeTlv(getType(), BitSerializer.writeUInt32(lifespanIncrement, false));
	}
}
