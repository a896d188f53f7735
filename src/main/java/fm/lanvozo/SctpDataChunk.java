/*
 * Builds and parses a fixed eight-byte chunk of type 9 that carries only a transmission sequence
 * number; toBytes delegates to the static encode.
 */
package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.StringUtil;

import lanvozo.IntHolder;

class SctpDataChunk extends RtcpPacket {

	private long tsn;
    public long getTsn() {
        return this.tsn;
    }

    public void setTsn(long value) {
        this.tsn = value;
    }

	public SctpDataChunk(long tsn) {
		super();

		super.setPacketType(9);
		this.setTsn(tsn);
	}

	public static byte[] encode(SctpDataChunk chunk) {
		ByteWriter writer = new ByteWriter();

		writer.write(BitCodec.encode16(chunk.getPacketType(), false));
		// Length field is 8: two bytes of type, two of length, four of TSN.
		writer.write(BitCodec.encode16(8, false));
		writer.write(BitCodec.encode32(chunk.getTsn(), false));

		return writer.toByteArray();
	}

	public static SctpDataChunk decode(byte[] bytes, IntHolder cursor) {
		try {

			// The cursor moves past the fixed eight bytes and the TSN is read at offset 4; any
			// exception resets the cursor to 0 and returns null.
			cursor.setValue(8);
			Log2.info(StringUtil.format("SCTP Error: no user data transmitted in DATA chunk.", new Object[] { }));
			return new SctpDataChunk(BitCodec.readUInt32(bytes, 4, false));

		} catch (Exception ignored) {
			cursor.setValue(0);

			return null;
		}
	}

	@Override
	public byte[] toBytes() {
		return encode(this);
	}
}
