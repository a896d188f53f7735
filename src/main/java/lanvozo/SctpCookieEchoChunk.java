/*
 * Represents an SCTP COOKIE ECHO chunk whose body is the cookie bytes. encode lays out the type, a
 * zero flags byte, a 16-bit length and the cookie, then padding; parse reverses this and reports
 * how many bytes it consumed.
 */
package lanvozo;

class SctpCookieEchoChunk extends FlaggedComponent {
	private byte[] data;
	public SctpCookieEchoChunk(byte[] data) {
		super.setEnabled(true);
		super.setType(SctpChunkType.cookieEchoChunk());
		setData(data);
		super.setLast(false);
	}
	public static byte[] encode(SctpCookieEchoChunk chunk) {
		ByteWriter writer = new ByteWriter();
		writer.write((byte)chunk.getType());
		writer.write((byte)0);
		writer.write(chunk.getData());
		// Inserted after the body so that the size is known. The size is 2 plus the cookie length
		// before the insert, so adding 2 gives header plus cookie; a 10-byte cookie gives 14.
		writer.insert(2, BitSerializer.writeUInt16((int)(writer.size() + 2), false));
		SctpChunk.writePadding(writer);
		return writer.toByteArray();
	}
	public static SctpCookieEchoChunk parse(byte[] data, IntHolder consumed) {
		try {
			Log.info("SCTP manager received COOKIE_ECHO chunk from the other party");
			// A length below 4 makes a negative array size and lands in the catch, which sets
			// consumed to 0 and returns null.
			int length = BitSerializer.readUInt16(data, 2, false);
			byte[] chunkData = new byte[length - 4];
			ByteUtil.copyRange(data, 4, chunkData, 0, ArrayUtil2.length(chunkData));
			// consumed includes the padding, so the caller can step straight to the next chunk.
			consumed.setValue(length + SctpChunk.getPaddingLength(length));
			return new SctpCookieEchoChunk(chunkData);
		}
		catch (Exception e) {
			Log.error("Could not parse SCTP Cookie Echo chunk");
			consumed.setValue(0);
			return null;
		}
	}
	@Override
	public byte[] toBytes() {
		return SctpCookieEchoChunk.encode(this);
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] value) {
		data = value;
	}
}
