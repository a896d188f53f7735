/*
 * Holds the filler bytes of an SCTP padding parameter. parse reads them with SctpParameter's
 * readValue, and getBody writes them back through writeTlv under type 32773.
 */
package lanvozo;

/**
 * SCTP parameter 32773 (0x8005), Padding: filler bytes that only make an INIT larger.
 */
class PaddingParameter extends SctpParameter {
	private byte[] padding;
	public PaddingParameter(byte[] padding) {
		super.setType(32773);
		this.padding = padding;
	}
	public byte[] getPadding() {
		return padding;
	}
	public static PaddingParameter parse(byte[] data, IntHolder consumed) {
		try {
			return new PaddingParameter(readValue(data, consumed));
		}
		catch (Exception e) {
			// A failed read is logged at debug level, reports zero bytes consumed and returns
			// null.
			Log.debug("Could not read SCTP Padding parameter.");
			consumed.setValue(0);
			return null;
		}
	}
	@Override
	public byte[] getBody() {
		return writeTlv(getType(), padding);
	}
}
