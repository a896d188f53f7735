package lanvozo;

/**
 * SCTP parameter 32770 (0x8002), Random: the random bytes for SCTP-AUTH key derivation. The INIT
 * ACK keeps them as the trailer of its PayloadData.
 */
class SctpIpv4Param extends SctpParameter {
	private byte[] address;
	public SctpIpv4Param(byte[] address) {
		super.setType(32770);
		this.address = address;
	}
	public byte[] getAddress() {
		return address;
	}
	public static SctpIpv4Param parse(byte[] data, IntHolder consumed) {
		try {
			return new SctpIpv4Param(readValue(data, consumed));
		}
		catch (Exception e) {
			Log.debug("Could not read SCTP Random parameter.");
			consumed.setValue(0);
			return null;
		}
	}
	@Override
	public byte[] getBody() {
		return writeTlv(getType(), address);
	}
}
