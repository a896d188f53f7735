package lanvozo;

/**
 * SCTP error cause 12, User-Initiated Abort: the value holds the upper layer's abort reason.
 */
class UserAbortChunk extends Chunk
{
	private byte[] reason;

	public UserAbortChunk(byte[] reason)
	{
		super.setType(12);
		this.reason = reason;
	}

	public byte[] getReason()
	{
		return reason;
	}

	public static UserAbortChunk parse(byte[] buffer, IntHolder totalLengthRead)
	{
		try
		{
			return new UserAbortChunk(readCause(buffer, totalLengthRead));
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
		return writeCause(getType(), reason);
	}
}
