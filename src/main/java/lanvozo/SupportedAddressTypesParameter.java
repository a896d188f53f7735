package lanvozo;

/**
 * SCTP parameter 12, Supported Address Types: one 16-bit address parameter type (5 for IPv4, 6
 * for IPv6, 11 for host names) for each type the sender can use.
 */
class SupportedAddressTypesParameter extends SctpParameter {
	private int[] addressTypes;
	public SupportedAddressTypesParameter(int[] addressTypes) {
		super.setType(12);
		this.addressTypes = addressTypes;
	}
	public int[] getAddressTypes() {
		return addressTypes;
	}
	public static SupportedAddressTypesParameter parse(byte[] data, IntHolder consumed) {
		try {
			byte[] value = readValue(data, consumed);
			int[] types = new int[value.length / 2];
			for (int i = 0; i < types.length; i++) {
				types[i] = BitSerializer.readUInt16(value, 2 * i, false);
			}
			return new SupportedAddressTypesParameter(types);
		}
		catch (Exception e) {
			Log.debug("Could not read SCTP Supported Address Types parameter.");
			consumed.setValue(0);
			return null;
		}
	}
	@Override
	public byte[] getBody() {
		ByteWriter writer = new ByteWriter();
		for (int type : addressTypes) {
			writer.write(BitSerializer.writeUInt16(type, false));
		}
		return writeTlv(getType(), writer.toByteArray());
	}
}
