package lanvozo;

/**
 * SCTP error cause 6, Unrecognized Chunk Type: the value holds the chunk that was not recognized.
 */
class UnrecognizedChunkTypeChunk extends Chunk
{
	private byte[] chunk;

	public UnrecognizedChunkTypeChunk(byte[] chunk)
	{
		super.setType(6);
		this.chunk = chunk;
	}

	public byte[] getChunk()
	{
		return chunk;
	}

	public static UnrecognizedChunkTypeChunk parse(byte[] buffer, IntHolder totalLengthRead)
	{
		try
		{
			return new UnrecognizedChunkTypeChunk(readCause(buffer, totalLengthRead));
		}
		catch (Exception e)
		{
			totalLengthRead.setValue(0);
			return null;
		}
	}

	@Override
	public byte[] toBytes()
	{
		return writeCause(getType(), chunk);
	}
}
