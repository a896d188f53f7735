/*
 * Builds, serializes and parses chunk type 13, whose payload is an optional byte array shown as
 * UTF-8 text in a debug log. The wire form is a 2-byte type, a 2-byte total length that includes
 * this 4-byte header, then the payload.
 */
package lanvozo;

class ProtocolViolationChunk extends Chunk {

	public ProtocolViolationChunk(byte[] payload) {
		// protocol violation chunk type
		super.setType(13);
		setPayload(payload);
	}

	public static byte[] serialize(ProtocolViolationChunk chunk) {
		ByteWriter writer = new ByteWriter();
		writer.write(BitSerializer.writeUInt16(chunk.getType(), false));
		if (chunk.getPayload() != null) {
			writer.write(chunk.getPayload());
		}
		// The length is inserted after the payload so it can be measured: size() is 2 plus the
		// payload, and 2 more counts the length field itself, so a 5-byte payload gives 9.
		writer.insert(2, BitSerializer.writeUInt16(writer.size() + 2, false));
		return writer.toByteArray();
	}

	public static ProtocolViolationChunk parse(byte[] buffer, IntHolder written) {
		try {
			// Bytes 2 and 3 give the total chunk length; 4 or less means no payload, which stays
			// null.
			int parsedLength = BitSerializer.readUInt16(buffer, 2, false);
			byte[] payload = null;
			String errorMessage = "";
			if (parsedLength > 4) {
				payload = new byte[parsedLength - 4];
				ByteUtil.copyRange(buffer, 4, payload, 0, ArrayUtil2.length(payload));

				// A decoding failure only leaves the logged message empty; the chunk is still
				// built.
				try {
					errorMessage = Utf8Codec.create().fromUtf8Range(payload, 0, ArrayUtil2.length(payload));
				} catch (Exception ignored) {

				}
			}

			Log.debug(StringUtil.format("SCTP Error: SCTP protocol violation. {0}", errorMessage));
			ProtocolViolationChunk chunk = new ProtocolViolationChunk(payload);
			// The number of bytes consumed comes from the length field; any exception sets it to 0
			// and returns null.
			written.setValue(parsedLength);
			return chunk;
		} catch (Exception e) {
			Log.warn("Could not parse ProtocolViolation");
			written.setValue(0);
			return null;
		}

	}

	@Override
	public byte[] toBytes() {
		return serialize(this);
	}

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	private byte[] payload;

}
