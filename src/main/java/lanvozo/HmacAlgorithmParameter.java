/*
 * Reads and writes the SCTP Requested HMAC Algorithm parameter. parse turns the value into 16-bit
 * identifiers, and getBody writes them back as a type-length-value.
 */
package lanvozo;

/**
 * SCTP parameter 32772 (0x8004), Requested HMAC Algorithm: one 16-bit HMAC identifier (1 for
 * SHA-1, 3 for SHA-256) for each algorithm, in order of preference.
 */
class HmacAlgorithmParameter extends SctpParameter {
	private int[] algorithms;
	public HmacAlgorithmParameter(int[] algorithms) {
		super.setType(32772);
		this.algorithms = algorithms;
	}
	public int[] getAlgorithms() {
		return algorithms;
	}
	public static HmacAlgorithmParameter parse(byte[] data, IntHolder consumed) {
		try {
			byte[] value = readValue(data, consumed);
			// An odd trailing byte is dropped: a 5-byte value yields 2 identifiers.
			int[] algorithms = new int[value.length / 2];
			for (int i = 0; i < algorithms.length; i++) {
				algorithms[i] = BitSerializer.readUInt16(value, 2 * i, false);
			}
			return new HmacAlgorithmParameter(algorithms);
		}
		catch (Exception e) {
			Log.debug("Could not read SCTP Requested HMAC Algorithm parameter.");
			consumed.setValue(0);
			return null;
		}
	}
	@Override
	public byte[] getBody() {
		ByteWriter writer = new ByteWriter();
		for (int algorithm : algorithms) {
			writer.write(BitSerializer.writeUInt16(algorithm, false));
		}
		return writeTlv(getType(), writer.toByteArray());
	}
}
