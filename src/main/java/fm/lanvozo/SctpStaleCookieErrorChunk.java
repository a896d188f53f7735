/*
 * Represents a stale-cookie error cause as an 8-byte record: a 16-bit cause code of 3, a fixed
 * length of 8 and a 32-bit staleness value. parse and serialize use the same layout.
 */
package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.StringUtil;

import lanvozo.IntHolder;

class SctpStaleCookieErrorChunk extends RtcpPacket {
	/**
	 * An unset value is stored as 0. Every construction logs the value, parsed instances included.
	 */
	public SctpStaleCookieErrorChunk(NullableLong cookieLifespan) {
		super.setPacketType(3);
		this.setStaleness(cookieLifespan.isSet() ? cookieLifespan.getOrZero() : 0l);

		Log2.info(StringUtil.format("SCTP Error: stale cookie by {0}", cookieLifespan.toString()));
	}

	public static byte[] serialize(SctpStaleCookieErrorChunk value) {
		ByteWriter data = new ByteWriter();

		data.write(BitCodec.encode16(value.getPacketType(), false));
		data.write(BitCodec.encode16(8, false));
		data.write(BitCodec.encode32(value.getStaleness(), false));

		return data.toByteArray();
	}

	public static SctpStaleCookieErrorChunk parse(byte[] chunkBytes, IntHolder cursor) {
		try {
			// Skip the error cause code and length
			cursor.setValue(8);

			// Read how stale the cookie is.
			long staleness = BitCodec.readUInt32(chunkBytes, 4, false);

			// Staleness is read from offset 4 whatever length bytes 2-3 claim, and the cursor
			// already reports all 8 bytes as consumed.
			SctpStaleCookieErrorChunk retChunk = new SctpStaleCookieErrorChunk(new NullableLong(staleness));

			return retChunk;
		} catch (Exception ex) {
			cursor.setValue(0);
			return null;
		}
	}

	@Override
	public byte[] toBytes() {
		return SctpStaleCookieErrorChunk.serialize(this);
	}

	private long staleness;

	public long getStaleness() {
		return staleness;
	}

	public void setStaleness(long value) {
		staleness = value;
	}
}
