package lanvozo;

/**
 * SCTP error cause 10, Cookie Received While Shutting Down: the cause header alone.
 */
class CookieWhileShuttingDownChunk extends Chunk
{
	public CookieWhileShuttingDownChunk()
	{
		super.setType(10);
	}

	public static CookieWhileShuttingDownChunk parse(byte[] buffer, IntHolder totalLengthRead)
	{
		try
		{
			readCause(buffer, totalLengthRead);
			return new CookieWhileShuttingDownChunk();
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
