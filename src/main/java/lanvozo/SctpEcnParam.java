package lanvozo;

/**
 * SCTP parameter 49152 (0xC000), the header alone: its presence tells that the sender supports
 * the option. The INIT ACK also marks it supported when FORWARD TSN is among the peer's
 * extensions.
 */
class SctpEcnParam extends SctpParameter {
	private boolean supported;
	public SctpEcnParam(boolean supported) {
		super.setType(49152);
		this.supported = supported;
	}
	public boolean isSupported() {
		return supported;
	}
	public void setSupported(boolean value) {
		supported = value;
	}
	public static SctpEcnParam parse(byte[] data, IntHolder consumed) {
		try {
			readValue(data, consumed);
			return new SctpEcnParam(true);
		}
		catch (Exception e) {
			Log.debug("Could not read SCTP parameter 49152.");
			consumed.setValue(0);
			return null;
		}
	}
	@Override
	public byte[] getBody() {
		return writeTlv(getType(), null);
	}
}
