/*
 * Represents a header-only chunk of shutdown-ack type: serialize emits four bytes (the type, a
 * zero flags byte and a 16-bit length of 4), and parse consumes no content.
 */
package lanvozo;

class EmptyMessage extends FlaggedComponent {
	public EmptyMessage() {
		super.setEnabled(false);
		super.setType(SctpChunkType.shutdownAckChunk());
		super.setLast(false);
	}

	public static byte[] serialize(EmptyMessage message) {
		ByteWriter writer = new ByteWriter();
		writer.write((byte)message.getType());
		writer.write((byte)0);
		writer.insert(2, BitSerializer.writeUInt16(4, false));
		byte[] bytes = writer.toByteArray();
		return bytes;
	}

	public static EmptyMessage parse(byte[] data, IntHolder offset) {
		// Reads nothing from data and sets offset to 4, whatever its previous value.
		offset.setValue(4);
		return new EmptyMessage();
	}

	@Override
	public byte[] toBytes() {
		return serialize(this);
	}
}
