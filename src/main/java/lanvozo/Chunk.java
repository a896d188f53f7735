/*
 * Abstract base for SCTP error causes: each subclass sets an integer type and supplies its own
 * byte encoding through toBytes. The static helpers write and read one cause as a 4-byte header
 * followed by a value, with padding. parse reads the leading 16-bit code and hands a copy of the
 * buffer, starting at startOffset, to the matching concrete parser. totalLengthRead is an out
 * parameter that receives the number of bytes consumed, and it is set to 0 whenever no chunk is
 * returned.
 */
package lanvozo;

abstract class Chunk
{
	protected Chunk()
	{
	}

	private int type;

	public int getType()
	{
		return type;
	}

	protected void setType(int value)
	{
		type = value;
	}

	public abstract byte[] toBytes();

	/**
	 * An error cause: 16-bit code, length (the 4-byte header plus the value, without padding), the
	 * value, then zero padding to a multiple of 4 bytes.
	 */
	static byte[] writeCause(int code, byte[] value)
	{
		ByteWriter writer = new ByteWriter();
		writer.write(BitSerializer.writeUInt16(code, false));
		// The length field covers the 4-byte header and the value but not the padding; for
		// example, a 5-byte value gives a length field of 9, and a null value gives 4.
		writer.write(BitSerializer.writeUInt16(4 + (value == null ? 0 : value.length), false));
		if (value != null)
		{
			writer.write(value);
		}
		SctpChunk.writePadding(writer);
		return writer.toByteArray();
	}

	/**
	 * The value of the cause at offset 0. totalLengthRead is set to its length plus padding. A
	 * length below the header or past the buffer throws.
	 */
	static byte[] readCause(byte[] buffer, IntHolder totalLengthRead)
	{
		// The length is the second 16-bit word of the header.
		int length = BitSerializer.readUInt16(buffer, 2, false);
		if (length < 4 || length > buffer.length)
		{
			throw new IllegalArgumentException(StringUtil.format("SCTP error cause length {0} out of range", IntegerStrings.toDecimalString(length)));
		}
		// Padding is counted as consumed so that a caller advancing by this amount lands on the
		// start of the next cause.
		totalLengthRead.setValue(length + SctpChunk.getPaddingLength(length));
		// The value begins right after the 4-byte header.
		return ByteUtil.copyOfRange(buffer, 4, length - 4);
	}

	public static Chunk parse(byte[] buffer, int startOffset, IntHolder totalLengthRead)
	{
		byte[] subBuffer;
		int chunkType;
		try
		{
			// The copy lets every concrete parser read its chunk from offset 0; if the copy or the
			// type read throws, the catch below reports nothing parsed.
			subBuffer = new byte[ArrayUtil2.length(buffer) - startOffset];
			ByteUtil.copyRange(buffer, startOffset, subBuffer, 0, ArrayUtil2.length(subBuffer));

			chunkType = BitSerializer.readUInt16(subBuffer, 0, false);
		}
		catch (Exception e)
		{
			totalLengthRead.setValue(0);
			return null;
		}

		// the leading 16-bit code selects the concrete type
		if (chunkType == 1)
		{
			return InvalidStreamIdentifierChunk.parse(subBuffer, totalLengthRead);
		}
		else if (chunkType == 2)
		{
			return MissingParameterChunk.parse(subBuffer, totalLengthRead);
		}
		else if (chunkType == 3)
		{
			return StaleCookieChunk.decode(subBuffer, totalLengthRead);
		}
		else if (chunkType == 4)
		{
			return OutOfResourceChunk.parse(subBuffer, totalLengthRead);
		}
		else if (chunkType == 5)
		{
			return UnresolvableAddressChunk.parse(subBuffer, totalLengthRead);
		}
		else if (chunkType == 6)
		{
			return UnrecognizedChunkTypeChunk.parse(subBuffer, totalLengthRead);
		}
		else if (chunkType == 7)
		{
			return SctpUnknownParameter.decodeParameter(subBuffer, totalLengthRead);
		}
		else if (chunkType == 8)
		{
			return ParameterListChunk.parse(subBuffer, totalLengthRead);
		}
		else if (chunkType == 9)
		{
			return NoUserDataChunk.parse(subBuffer, totalLengthRead);
		}
		else if (chunkType == 10)
		{
			return CookieWhileShuttingDownChunk.parse(subBuffer, totalLengthRead);
		}
		else if (chunkType == 11)
		{
			return RestartWithNewAddressesChunk.parse(subBuffer, totalLengthRead);
		}
		else if (chunkType == 12)
		{
			return UserAbortChunk.parse(subBuffer, totalLengthRead);
		}
		else if (chunkType == 13)
		{
			return ProtocolViolationChunk.parse(subBuffer, totalLengthRead);
		}
		else
		{
			// Unknown codes give the same null result and zero length as a failed read, so the
			// return value alone does not tell the two apart.
			totalLengthRead.setValue(0);
			return null;
		}
	}
}
