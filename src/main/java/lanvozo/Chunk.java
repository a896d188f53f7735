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
	 * Parses one chunk at startOffset and dispatches on its type code. For types 1 to 13, the
	 * matching parser sets totalLengthRead. For any other type, or a buffer too short to copy or
	 * read the code, it returns null and sets 0.
	 */
	public static Chunk parse(byte[] buffer, int startOffset, IntHolder totalLengthRead)
	{
		byte[] subBuffer;
		int chunkType;
		try
		{
			// Copying from startOffset to the end lets every concrete parser read from offset 0.
			// An offset past the end gives a negative size and ends up in the catch.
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
			return SctpDataChunk2.parse(subBuffer, totalLengthRead);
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
			totalLengthRead.setValue(0);
			return null;
		}
	}
}
