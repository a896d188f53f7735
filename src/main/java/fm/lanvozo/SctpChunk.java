/*
 * Base for SCTP chunks. parse reads the type from the byte at the given offset and passes a copy
 * of the remaining bytes to the matching subtype parser, which reports through cursor how many
 * bytes it used. Subtypes serialize themselves with toBytes, and the static padding helpers round
 * lengths up to a multiple of four.
 */
package fm.lanvozo;

import lanvozo.IntegerStrings;

import lanvozo.ByteWriter;

import lanvozo.StringUtil;

import lanvozo.ArrayUtil2;

import lanvozo.ByteUtil;

import lanvozo.IntHolder;

abstract class SctpChunk {
	private TransferRequest header;
	private int type;
	private boolean flagSet;
	protected SctpChunk() {
	}

	public abstract byte[] toBytes();

	/**
	 * Appends zero bytes so that the writer's total size becomes a multiple of four; a writer
	 * holding 13 bytes gets 3 more.
	 */
	public static void writePadding(ByteWriter writer) {
		byte[] padding = new byte[SctpChunk.getPaddingLength(writer.size())];
		writer.write(padding);
	}

	public static int getPaddingLength(int length) {
		// Distance to the next multiple of four: a length of 13 gives 4 - 1 = 3, and a length of
		// 16 gives 0 rather than 4.
		int paddingLength = (length % 4) == 0 ? 0 : 4 - (length % 4);

		return paddingLength;
	}

	public static SctpChunk parse(byte[] header, int offset, IntHolder cursor) {
		byte[] chunkHeaderBytes;
		try {
			// Copying from offset to the end puts the chunk's type byte at index 0 for every
			// subparser. An offset past the end makes the array size negative, and that case is
			// handled by the catch.
			chunkHeaderBytes = new byte[ArrayUtil2.length(header) - offset];
			ByteUtil.copyRange(header, offset, chunkHeaderBytes, 0, ArrayUtil2.length(chunkHeaderBytes));
		} catch (Exception e) {
			Log2.debug("SCTP: could not read SCTP packet");
			// A zero cursor tells the caller that no bytes were consumed.
			cursor.setValue(0);
			return null;
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getSack()) {
			return ReportPacket.fromBytes(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getCookieAck()) {
			return CookieAckChunk.parse(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getAbort()) {
			return SctpAbortChunk.parse(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getCookieEcho()) {
			return SctpCookieEchoChunk.parse(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getError()) {
			return SctpErrorChunk.parse(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getData()) {
			return SctpDataChunk.parse(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getHeartbeatAck()) {
			return SctpHeartbeatAckChunk.parse(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getHeartbeat()) {
			return SctpHeartbeatChunk.parse(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getInitAck()) {
			return SctpInitAckChunk.parse(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getShutdown()) {
			return SctpShutdownChunk.parse(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getShutdownComplete()) {
			return SctpShutdownCompleteChunk.parse(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getShutdownAck()) {
			return HeartbeatChunk.decode(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getIpv6()) {
			return Ipv6AddressParameter.parse(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getInit()) {
			return SctpInitChunk.parse(chunkHeaderBytes, cursor);
		}

		if (chunkHeaderBytes[0] == SctpChunkType.getEcnEcho()) {
			return SctpEcnEchoChunk.parse(chunkHeaderBytes, cursor);
		}

		// Unrecognized chunk type
		Log2.info(StringUtil.format("SCTP received unrecognized chunk type {0}", IntegerStrings.toDecimalString((int) chunkHeaderBytes[0])));

		// Types that match none of the checks above are logged and still parsed as an unknown
		// chunk. The int cast is signed, so a type byte of 0xC0 is logged as -64.
		SctpChunk retChunk = SctpUnknownChunk.parse(chunkHeaderBytes, cursor);

		return retChunk;
	}

	public boolean isReliable() {
		// Determine reliability
		if (((byte) getType() & 0x80) == 0x80) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isUnordered() {
		// Determine ordered or unordered
		if (((byte) getType() & 0x40) == 0x40) {
			return true;
		} else {
			return false;
		}
	}

	public TransferRequest getHeader() {
		return this.header;
	}

	public int getType() {
		return this.type;
	}

	public boolean isFlagSet() {
		return this.flagSet;
	}

	public void setHeader(TransferRequest value) {
		this.header = value;
	}

	protected void setType(int value) {
		this.type = value;
	}

	protected void setFlagSet(boolean value) {
		this.flagSet = value;
	}


}
