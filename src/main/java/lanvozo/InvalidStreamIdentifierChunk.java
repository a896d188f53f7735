/*
 * Builds and reads the Invalid Stream Identifier error cause: parse takes the stream identifier
 * from the cause body that readCause yields, and toBytes writes the body and wraps it through
 * writeCause under type 1.
 */
package lanvozo;

/**
 * SCTP error cause 1, Invalid Stream Identifier: the 16-bit stream identifier, then 16 reserved
 * bits.
 */
class InvalidStreamIdentifierChunk extends Chunk
{
	private int streamId;

	public InvalidStreamIdentifierChunk(int streamId)
	{
		super.setType(1);
		this.streamId = streamId;
	}

	public int getStreamId()
	{
		return streamId;
	}

	public static InvalidStreamIdentifierChunk parse(byte[] buffer, IntHolder totalLengthRead)
	{
		try
		{
			return new InvalidStreamIdentifierChunk(BitSerializer.readUInt16(readCause(buffer, totalLengthRead), 0, false));
		}
		catch (Exception e)
		{
			// Any failure while reading reports zero bytes read and no cause.
			totalLengthRead.setValue(0);
			return null;
		}
	}

	@Override
	public byte[] toBytes()
	{
		ByteWriter writer = new ByteWriter();
		writer.write(BitSerializer.writeUInt16(streamId, false));
		writer.write(BitSerializer.writeUInt16(0, false));
		return writeCause(getType(), writer.toByteArray());
	}
}
