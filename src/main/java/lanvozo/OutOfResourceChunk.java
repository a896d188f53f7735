package lanvozo;

/**
 * SCTP error cause 4, Out of Resource: the cause header alone.
 */
class OutOfResourceChunk extends Chunk
{
	public OutOfResourceChunk()
	{
		super.setType(4);
	}

	public static OutOfResourceChunk parse(byte[] buffer, IntHolder totalLengthRead)
	{
		try
		{
			readCause(buffer, totalLengthRead);
			return new OutOfResourceChunk();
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
		return writeCause(getType(), null);
	}
}
